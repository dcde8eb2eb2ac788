/*
 * Holds a paged query keyed by a city id and a coach id, with an int page number and page size.
 * Its command is getDataInfo. It carries the same four fields as the coach-comments request.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetAppUsers_evaluate extends DotNetRequestBean {



    /**
     * CityId : 1
     * CoachId : 24
     * PageNo : 1
     * PageSize : 3
     */

    private String CityId;
    private String CoachId;
    /**
     * PageNo and PageSize are primitive ints. An instance that never calls their setters carries 0
     * for both, not the sample values 1 and 3. Neither setter rejects zero or negative values.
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
     * Returns getDataInfo for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
