/*
 * Holds a paged query by city id and driving-school id, with a page number and a page size, and
 * reports getDataInfo as its command type.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class getSchoolComments extends DotNetRequestBean{
    /**
     * 地区id
     */
    private String CityId;
    /**
     * 驾校id
     */
    private String DrivingSchoolId;
    /**
     * 页码
     */
    private int PageNo;
    /**
     * 一页的大小
     */
    private int PageSize;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getDrivingSchoolId() {
        return DrivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        DrivingSchoolId = drivingSchoolId;
    }

    public int getPageNo() {
        return PageNo;
    }

    /**
     * PageNo and PageSize are ints that default to 0 and are not range-checked, so the caller sets
     * both, for example page 1 with size 10. This class does not fix whether numbering starts at 0
     * or 1.
     */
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
