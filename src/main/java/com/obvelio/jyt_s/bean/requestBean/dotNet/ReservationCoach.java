/*
 * Holds a ResId, a PeriodIds string and two alias strings. Of these beans, only this one and
 * Register report addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ReservationCoach extends DotNetRequestBean {
    /**
     * PeriodIds is a single String. Nothing here joins or splits ids, so the caller supplies it in
     * final form.
     */
    private String PeriodIds;
    private String ResId;
    /**
     * The coach and student alias fields are independent Strings; neither is derived from ResId or
     * from the other.
     */
    private String Umeng_Coach_Alias;
    private String Umeng_Student_Alias;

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

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
