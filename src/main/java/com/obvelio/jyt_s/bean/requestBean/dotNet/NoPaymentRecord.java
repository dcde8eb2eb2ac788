/*
 * Requests one page for a ResId under getDataInfo. Like MyCocachs, it uses int paging fields,
 * whereas PaymentRecord uses String paging fields.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class NoPaymentRecord extends DotNetRequestBean {
    /**
     * With no setter called, PageNo and PageSize both read back as 0.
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
