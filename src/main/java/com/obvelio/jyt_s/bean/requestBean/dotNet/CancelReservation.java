/*
 * Holds a request that carries a set of period ids and two alias strings, each a String with a
 * plain getter and setter. It reports updateDataInfo as its command. No field is checked, split or
 * defaulted here.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class CancelReservation extends DotNetRequestBean {

    private String PeriodIds;//时段id  多个区间用逗号拼接
    /**
     * The two alias values are stored alongside the period ids. Nothing in this class reads, joins
     * or validates them.
     */
    private  String Umeng_Student_Alias;
    private  String Umeng_Coach_Alias;

    public String getUmeng_Student_Alias() {
        return Umeng_Student_Alias;
    }

    public void setUmeng_Student_Alias(String umeng_Student_Alias) {
        Umeng_Student_Alias = umeng_Student_Alias;
    }

    public String getUmeng_Coach_Alias() {
        return Umeng_Coach_Alias;
    }

    public void setUmeng_Coach_Alias(String umeng_Coach_Alias) {
        Umeng_Coach_Alias = umeng_Coach_Alias;
    }

    public String getPeriodIds() {
        return PeriodIds;
    }

    public void setPeriodIds(String periodIds) {
        PeriodIds = periodIds;
    }

    /**
     * Of the request types shown here, only this one returns updateDataInfo rather than
     * addDataInfo or getDataInfo.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.updateDataInfo;
    }
}
