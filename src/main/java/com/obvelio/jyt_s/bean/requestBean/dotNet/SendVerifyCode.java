/*
 * Carries a single telephone number under the getDataInfo command type; the setter stores it as
 * given, with no format check, and it stays null until set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class SendVerifyCode extends DotNetRequestBean{
   /**
    * 电话号码
    */
    private String Telphone;

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
