/*
 * Carries a user name, a phone number and a new password as plain strings and reports
 * updateDataInfo rather than getDataInfo as its command type; each value stays null until its
 * setter runs.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class SettingPwd extends DotNetRequestBean {
    /**
     * 用户名
     */
    private String UserName;
    /**
     * 手机号
     */
    private String TelPhone;
    /**
     * 密码
     */
    private String NewPwd;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getNewPwd() {
        return NewPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.updateDataInfo;
    }
}
