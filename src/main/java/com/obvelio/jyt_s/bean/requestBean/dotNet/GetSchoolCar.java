/*
 * Holds one driving school id String and reports getDataInfo as its command.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetSchoolCar extends DotNetRequestBean{


    /**
     * drivingSchoolId : 1
     */

    private String drivingSchoolId;

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }


    /**
     * Returns the same constant whatever drivingSchoolId holds, including null.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
