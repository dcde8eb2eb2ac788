/*
 * Carries the query values for a paged getDataInfo lookup narrowed by a zone id, a driving name
 * and a free filter string. Callers fill each field through its setter before the bean is handed
 * on. Nothing is checked, trimmed or derived here, so null or empty strings stay as set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetSchools extends DotNetRequestBean {
    private String DrivingName;
    private String filter;
    /**
     * Left unset, PageNo and PageSize keep Java's int default of 0.
     */
    private int PageNo;
    private int PageSize;
    private String ZoneId;

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zongId) {
        ZoneId = zongId;
    }

    public String getDrivingName() {
        return DrivingName;
    }

    public void setDrivingName(String drivingName) {
        DrivingName = drivingName;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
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
