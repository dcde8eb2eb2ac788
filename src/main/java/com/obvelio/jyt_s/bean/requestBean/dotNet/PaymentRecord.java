/*
 * Holds a ResId, a coach id, a subject type and paging values for a getDataInfo request. Unlike
 * the other paged beans here, PageNo and PageSize are Strings. Callers therefore pass text such as
 * "1" and "20", and an unset page field is null rather than 0.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class PaymentRecord extends DotNetRequestBean {
    private String CoachID;
    /**
     * No number parsing happens on these fields, so a non-numeric string is stored as given.
     */
    private String PageNo;
    private String PageSize;
    private String ResId;
    private String SubjectType;

    public String getSubjectType() {
        return SubjectType;
    }

    public void setSubjectType(String subjectType) {
        SubjectType = subjectType;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getPageNo() {
        return PageNo;
    }

    public void setPageNo(String pageNo) {
        PageNo = pageNo;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getCoachID() {
        return CoachID;
    }

    public void setCoachID(String coachID) {
        CoachID = coachID;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
