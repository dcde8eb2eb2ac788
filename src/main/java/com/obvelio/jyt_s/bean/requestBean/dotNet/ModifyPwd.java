/*
 * Carries a user name with old and new password strings and reports updateDataInfo as its command
 * type.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ModifyPwd extends DotNetRequestBean {
    /**
     * Both password fields are stored as given and never compared here, so an identical old and
     * new value is not rejected by this class.
     */
    private String NewPwd;
    private String OldPwd;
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

    public String getOldPwd() {
        return OldPwd;
    }

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public String getNewPwd() {
        return NewPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }
}
