/*
 * Holds a feedback request with a user-name value and a content value, both Strings behind plain
 * accessors. Its command is fixed as addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class FeedBack extends DotNetRequestBean {


    /**
     * UserName : 请留下联系方式
     * Content : 意见建议
     */
    private String UserName;
    private String Content;

    /**
     * Returns the same constant for every instance.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
