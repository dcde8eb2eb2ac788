/*
 * Holds a single ResId for a getDataInfo request. It keeps the inherited baseUrl, unlike the beans
 * here that override it with a city service URL.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetUserInfoByNumber extends DotNetRequestBean {
    private String ResId;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }
}
