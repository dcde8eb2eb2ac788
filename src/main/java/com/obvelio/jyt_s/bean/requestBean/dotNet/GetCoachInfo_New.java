/*
 * Holds one coach id String and reports getDataInfo as its command.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetCoachInfo_New extends DotNetRequestBean{


    /**
     * CoachId : 1
     */

    private String CoachId;


    /**
     * Returns getDataInfo whatever CoachId holds, including null.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }
}
