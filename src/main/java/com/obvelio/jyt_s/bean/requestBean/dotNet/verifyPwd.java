package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

/**
 * Checks the password of UserName (Md5Pwd as MD5.md5Encode gives it) before the phone is changed.
 * A query, so getDataInfo, like Login_New.
 */
public class verifyPwd extends DotNetRequestBean {
    private String Md5Pwd;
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
}
