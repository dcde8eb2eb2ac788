package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

/**
 * Changes the phone number of UserName to TelPhone; Code is the one SendVerifyCode sent to it.
 * Sent as updateDataInfo, like the other changes of the account.
 */
public class ModifyTel extends DotNetRequestBean {
    private String Code;
    private String TelPhone;
    private String UserName;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.updateDataInfo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }
}
