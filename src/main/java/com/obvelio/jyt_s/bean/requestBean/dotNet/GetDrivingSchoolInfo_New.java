/*
 * Holds one driving school id String and reports getDataInfo as its command.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetDrivingSchoolInfo_New  extends DotNetRequestBean{


    /**
     * DrivingSchoolId : 1
     */

    private String DrivingSchoolId;

    public String getDrivingSchoolId() {
        return DrivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        DrivingSchoolId = drivingSchoolId;
    }

    /**
     * Returns the same constant whatever DrivingSchoolId holds.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
