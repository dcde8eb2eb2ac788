/*
 * Builds a paged getDataInfo query for a ResId, narrowed by a State string and a subject_type
 * string. The paging ints default to 0 and the strings to null, and no field is checked or
 * derived.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ReservationRecord extends DotNetRequestBean {
    private int PageNo;
    private int PageSize;
    private String ResId;
    private String State;
    /**
     * The setter needs this. because its parameter has the same name as the field. The capitalised
     * fields' setters assign directly.
     */
    private String subject_type;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
