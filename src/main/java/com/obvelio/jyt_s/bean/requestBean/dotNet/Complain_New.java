/*
 * Holds the same complaint values as the older complaint request, plus a Trainingids string. All
 * six fields are Strings with plain getters and setters that do no checking. The command is fixed
 * as addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

/**
 *  投诉 课程投诉
 */

public class Complain_New extends DotNetRequestBean{
    /**
     * ComplainType : 1
     * Content : 你们的这个教练不行，踩刹车不及时啊！
     * DrivingSchoolId : 27
     * ResId : 1
     * CoachId : 18
     */

    private String ComplainType;
    private String Content;
    private String DrivingSchoolId;
    private String ResId;
    /**
     * Every id here, including ResId and CoachId, is held as text. A numeric sample value such as
     * 27 has to be passed as the String "27".
     */
    private String CoachId;
    //路训IDS 用，拼接
    private String Trainingids;

    public String getComplainType() {
        return ComplainType;
    }

    public void setComplainType(String complainType) {
        ComplainType = complainType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDrivingSchoolId() {
        return DrivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        DrivingSchoolId = drivingSchoolId;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }

    public String getTrainingids() {
        return Trainingids;
    }

    /**
     * Stores the joined id string as given. Splitting it on commas and handling an empty or null
     * list are left to whatever reads it.
     */
    public void setTrainingids(String trainingids) {
        Trainingids = trainingids;
    }

    /**
     * Same constant as the older complaint request, so the two differ only in the extra
     * training-id field.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
