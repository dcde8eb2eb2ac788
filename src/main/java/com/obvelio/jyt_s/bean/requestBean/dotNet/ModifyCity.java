/*
 * Pairs a user name with a CityId for a request whose commandType is getDataInfo. By contrast,
 * ModifyPwd, ModifySex and ModifyUserHead return updateDataInfo. Both fields are Strings that stay
 * null until set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ModifyCity extends DotNetRequestBean {
    private String CityId;
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
