/*
 * Holds a date, a learn type and a coach id, all Strings, and reports getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetDatePeriods extends DotNetRequestBean {

    /**
     * The date is held as text, so its format is set entirely by the caller and is not checked
     * here.
     */
    private String Date;
    private String LearnType;
    private String CoachID;


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getLearnType() {
        return LearnType;
    }

    public void setLearnType(String learnType) {
        LearnType = learnType;
    }

    public String getCoachID() {
        return CoachID;
    }

    public void setCoachID(String coachID) {
        CoachID = coachID;
    }


    /**
     * Returns getDataInfo for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
