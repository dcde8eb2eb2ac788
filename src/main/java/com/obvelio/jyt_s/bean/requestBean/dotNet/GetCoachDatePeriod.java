/*
 * Holds a paged query for coach time slots, built from zone, learn type, period list, course list
 * and date Strings plus int paging fields. Nothing is parsed or checked here. The command is
 * always getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetCoachDatePeriod extends DotNetRequestBean {


    /**
     * ZoneId : 1  (没有逗号)
     * LearnType : 1
     * Period : 1,2,3,4
     * Course : 3,4
     * Date : 2016-09-23
     * PageNo : 1
     * PageSize : 10
     */

    private String ZoneId;
    private String LearnType;
    /**
     * Period and Course each take several values in one comma-joined String, while ZoneId takes a
     * single value. The setters neither split nor check either form.
     */
    private String Period;
    private String Course;
    /**
     * The date is a plain String, not a date type, so its format is whatever the caller writes.
     * Nothing here parses or validates it.
     */
    private String Date;
    /**
     * These paging values default to 0 when their setters are not called, since they are primitive
     * ints.
     */
    private int PageNo;
    private int PageSize;

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getLearnType() {
        return LearnType;
    }

    public void setLearnType(String learnType) {
        LearnType = learnType;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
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
