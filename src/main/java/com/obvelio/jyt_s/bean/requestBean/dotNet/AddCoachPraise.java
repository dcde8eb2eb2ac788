/*
 * Holds one request's values: a coach id, a ResId and a trainrecordids string. Each value is a
 * String behind a plain getter and setter that does no checking, so null or empty values stay
 * unchanged. The class's only other behavior is naming addDataInfo as its command.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class AddCoachPraise extends DotNetRequestBean {


    private String CoachId;
    private String ResId;
    private String trainrecordids;

    public String getTrainrecordids() {
        return trainrecordids;
    }

    public void setTrainrecordids(String trainrecordids) {
        this.trainrecordids = trainrecordids;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }


    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }


    /**
     * Returns the same constant for every instance, whatever the fields hold.
     */
    @Override
    public DotNetCommandType commandType() {
       return DotNetCommandType.addDataInfo;
    }
}
