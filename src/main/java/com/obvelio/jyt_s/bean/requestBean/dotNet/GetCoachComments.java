/*
 * Holds a paged query by city id and coach id, with the same four fields as the app-users evaluate
 * request. Its command is always getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetCoachComments extends DotNetRequestBean {


    /**
     * CityId : 1
     * CoachId : 24
     * PageNo : 1
     * PageSize : 3
     */

    private String CityId;
    private String CoachId;
    /**
     * Primitive ints, so a request built without calling setPageNo and setPageSize carries 0 for
     * each, not the 1 and 3 shown in the sample. No lower or upper bound is applied.
     */
    private int PageNo;
    private int PageSize;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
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
