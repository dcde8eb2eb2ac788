/*
 * Holds a user name and a Sex string for an updateDataInfo request. Sex is kept as free text, so
 * any string, including null, is accepted.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ModifySex extends DotNetRequestBean {
    private String Sex;
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.updateDataInfo;
    }
}
