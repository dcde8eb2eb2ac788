/*
 * Carries the same six fields as GetZoneCoach (zone, coach name, sex, filter, page number and
 * size) and also reports getDataInfo. Neither class extends the other, so any change to the field
 * set must be made in both if they are to stay alike.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetZoneCoach_New extends DotNetRequestBean {
    private String CoachName;
    private String CoachSex;
    private String filter;
    /**
     * PageNo and PageSize default to 0 when not set.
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

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getCoachSex() {
        return CoachSex;
    }

    public void setCoachSex(String coachSex) {
        CoachSex = coachSex;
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
