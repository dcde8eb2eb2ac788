/*
 * Holds the parameters of a message passed from one alias to another: sender and receiver aliases,
 * receiver kind, message text, send time, sender role and a thirdparty_id. It reports getDataInfo
 * as its command type. Every field starts null until its setter runs, and no value is checked
 * here.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class SendUmengMessage extends DotNetRequestBean{

    /**
     * 发送方别名
     */
    private String SrcAlias;
    /**
     * 接收方别名
     */
    private String DestAlias;
    /**
     * 别名种类
     * 学员APP:0
     * 教练APP:1
     * 后台:2
     */
    private String DestType;
    /**
     * 消息内容
     */
    private String Message;
    /**
     * 发送时间
     */
    private String SendTime;

    /**
     * 发送方唯一ID
     */
    private String SrcRoleId;
    private String thirdparty_id;

    public String getSrcAlias() {
        return SrcAlias;
    }

    public void setSrcAlias(String srcAlias) {
        SrcAlias = srcAlias;
    }

    public String getDestAlias() {
        return DestAlias;
    }

    public void setDestAlias(String destAlias) {
        DestAlias = destAlias;
    }

    public String getDestType() {
        return DestType;
    }

    public void setDestType(String destType) {
        DestType = destType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    /**
     * Always returns the constant "2". The SrcRoleId field written by the setter below is never
     * read here, so a value set through setSrcRoleId does not change what this getter reports.
     */
    public String getSrcRoleId() {
        return "2";
    }

    public void setSrcRoleId(String srcRoleId) {
        SrcRoleId = srcRoleId;
    }

    public String getThirdparty_id() {
        return thirdparty_id;
    }

    public void setThirdparty_id(String thirdparty_id) {
        this.thirdparty_id = thirdparty_id;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
