/*
 * Holds a paged query made of zone id, filter, coach name and coach sex Strings, plus int page
 * number and size. Its command is always getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetRecommendedZoneCoach extends DotNetRequestBean {

    private String ZoneId;
    /**
     * Free text stored as given. Nothing here trims it or reads any structure in it.
     */
    private String filter;
    private String CoachName;
    /**
     * Sex is a String rather than an enum or flag, so any text is accepted, including null when
     * unset.
     */
    private String CoachSex;
    /**
     * Both paging fields default to 0 when not set and are not bounded.
     */
    private int PageNo;
    private int PageSize;


    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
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

    /**
     * Returns getDataInfo for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
