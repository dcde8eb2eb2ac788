/*
 * Unlike MyComplain, this class carries no paging fields. It holds ResId with a coach id and a
 * training ids string, all reported under getDataInfo, and every field is a String left null until
 * set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class MyComplain_New extends DotNetRequestBean {
    private String ResId;
    private String Coach_id;
    /**
     * training_ids is a single String field, and the class does no splitting or joining of ids.
     */
    private String training_ids;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getCoach_id() {
        return Coach_id;
    }

    public void setCoach_id(String coach_id) {
        Coach_id = coach_id;
    }

    public String getTraining_ids() {
        return training_ids;
    }

    public void setTraining_ids(String training_ids) {
        this.training_ids = training_ids;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
