/*
 * Gathers user name, nickname, password, city id, telephone and security code strings, and reports
 * addDataInfo as its command type. Login and Login_New use getDataInfo instead.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class Register extends DotNetRequestBean {
    private String CityId;
    private String NickName;
    /**
     * Pwd, like every field here, is stored exactly as passed. No hashing or trimming happens in
     * this class, and nothing checks it against SecurityCode.
     */
    private String Pwd;
    /**
     * This field shares its name with the SecurityCode class in this package, but it is only a
     * String.
     */
    private String SecurityCode;
    private String Telphone;
    private String UserName;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }
}
