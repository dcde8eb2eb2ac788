/*
 * Holds an evaluation request: a user name, a school id, a star level and the evaluation text.
 * Each is set and read through plain accessors. The command is always addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class DrivingSchoolEvaluate extends DotNetRequestBean {

    private String UserName;
    private String DrivingSchoolID;
    /**
     * This is the only non-String field, a primitive float. Left unset it is 0 rather than null.
     * The setter enforces no range, so setStarLevel(7.5f) is stored unchanged.
     */
    private float StarLevel;
    private String EvaluateContent;


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDrivingSchoolID() {
        return DrivingSchoolID;
    }

    public void setDrivingSchoolID(String drivingSchoolID) {
        DrivingSchoolID = drivingSchoolID;
    }

    public float getStarLevel() {
        return StarLevel;
    }

    public void setStarLevel(float starLevel) {
        StarLevel = starLevel;
    }

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        EvaluateContent = evaluateContent;
    }

    /**
     * Returns addDataInfo for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
