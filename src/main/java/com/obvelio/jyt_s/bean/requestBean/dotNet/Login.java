/*
 * Bundles a user name, a password string and a phone mode for a getDataInfo request.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class Login extends DotNetRequestBean {
    /**
     * Md5Pwd is stored exactly as passed to setMd5Pwd. No hashing or checking happens in this
     * class, so the caller supplies the final value.
     */
    private String Md5Pwd;
    private String PhoneMode;
    private String UserName;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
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
