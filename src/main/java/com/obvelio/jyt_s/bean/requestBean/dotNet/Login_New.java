/*
 * Holds the same login fields as Login plus a CityId, all under the getDataInfo command type.
 * Every field is a String that stays null until set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class Login_New extends DotNetRequestBean {
    /**
     * CityId is the only field that Login lacks; the other three mirror Login's fields one for
     * one.
     */
    private String CityId;
    private String Md5Pwd;
    private String PhoneMode;
    private String UserName;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMd5Pwd() {
        return Md5Pwd;
    }

    public void setMd5Pwd(String md5Pwd) {
        Md5Pwd = md5Pwd;
    }

    public String getPhoneMode() {
        return PhoneMode;
    }

    public void setPhoneMode(String phoneMode) {
        PhoneMode = phoneMode;
    }
}
