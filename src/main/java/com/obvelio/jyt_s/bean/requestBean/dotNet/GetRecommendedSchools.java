/*
 * Holds a paged query made of a filter string, a school name, a zone id and int paging fields. Its
 * command is always getDataInfo. No field is checked or defaulted beyond the language's own
 * defaults.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetRecommendedSchools extends DotNetRequestBean {

    /**
     * Stored exactly as given. This class gives the filter text no format or meaning.
     */
    private String filter;
    private String DrivingName; //驾校名称
    private String ZoneId;
    /**
     * Primitive ints, so a request that skips setPageNo and setPageSize sends 0 for each. Neither
     * setter rejects zero or negative values.
     */
    private int PageNo;
    private int PageSize;

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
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

    /**
     * Always getDataInfo.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
