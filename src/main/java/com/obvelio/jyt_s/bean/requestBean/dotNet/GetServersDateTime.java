/*
 * Holds one ResId value for a getDataInfo request. Unlike beans that only override commandType, it
 * also overrides baseUrl.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetServersDateTime extends DotNetRequestBean {
    private String ResId;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
    /**
     * Reads the URL from JYTApplication's current city on every call, so it returns whatever
     * service URL that city holds at that moment.
     */
    @Override
    public String baseUrl() {
        return JYTApplication.getMusercity().getService_url();
    }
}
