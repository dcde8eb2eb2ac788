/*
 * Holds one phone number in TelPhone and reports getDataInfo. It has the same shape as
 * SendVerifyCode, whose field is spelled Telphone instead.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class VerificationCode extends DotNetRequestBean{
    private String TelPhone;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }
}
