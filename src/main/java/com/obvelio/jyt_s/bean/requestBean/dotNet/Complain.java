/*
 * Holds the values of a complaint request: a type, free text, coach and school ids, and a ResId.
 * Each is a String set and read through plain accessors. Its command is always addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class Complain extends DotNetRequestBean {


    /**
     * ComplainType : 1
     * Content : 你们的这个教练不行，踩刹车不及时啊！
     * CoachId : 18
     * DrivingSchoolId : 27
     */

    private String ComplainType;
    private String Content;
    private String CoachId;
    private String DrivingSchoolId;
    /**
     * ResId is missing from the sample above. The ids and ComplainType are Strings even though the
     * sample shows numbers, so a numeric id such as 18 must be turned into text by the caller.
     */
    private String ResId;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getDrivingSchoolId() {
        return DrivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        DrivingSchoolId = drivingSchoolId;
    }

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getComplainType() {
        return ComplainType;
    }

    public void setComplainType(String complainType) {
        ComplainType = complainType;
    }

    /**
     * Fixed for every instance. The field values do not affect which command is reported.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
