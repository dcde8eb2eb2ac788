/*
 * Holds one page's worth of query values for getDataInfo: a ResId plus PageNo and PageSize, which
 * pick the page.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class MyCocachs extends DotNetRequestBean {
    /**
     * Unset paging fields stay at 0, so callers should set both before use.
     */
    private int PageNo;
    private int PageSize;
    private String ResId;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
