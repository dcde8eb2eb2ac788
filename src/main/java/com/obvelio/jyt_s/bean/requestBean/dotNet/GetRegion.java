/*
 * Holds one driving school id String and reports getDataInfo as its command.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetRegion extends DotNetRequestBean {

    /**
     * This id starts with a lower-case letter, unlike DrivingSchoolId in several sibling requests.
     * Its accessors match this name.
     */
    private String drivingSchoolId;

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
