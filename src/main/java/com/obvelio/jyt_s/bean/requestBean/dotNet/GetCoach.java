/*
 * Holds a paged query by driving school id with a free-form filter string. The page number and
 * size are ints and the other fields Strings. Its command is always getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetCoach extends DotNetRequestBean {

    private String DrivingSchoolId;
    /**
     * Both paging fields are primitives and default to 0 when unset. Neither setter bounds its
     * value.
     */
    private int PageNo;
    private int PageSize;
    /**
     * Stored as given. Nothing in this class gives the filter text any format or meaning.
     */
    private String filter;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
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
     * Returns getDataInfo for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
