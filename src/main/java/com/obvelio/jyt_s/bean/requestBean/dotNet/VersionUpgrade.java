/*
 * Holds a single type string and reports getDataInfo as its command type; type is null until
 * setType runs and is not checked here.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class VersionUpgrade extends DotNetRequestBean{
    private String type;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
