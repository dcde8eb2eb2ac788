/*
 * Carries a payment number and a period ids string together with int paging fields for a
 * getDataInfo request.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class PeriodInfo extends DotNetRequestBean {
    private int PageNo;
    private int PageSize;
    /**
     * paymentNo and periodIds begin lower-case while PageNo and PageSize do not. The class treats
     * all four alike, as plain stored values with no checks, and the ints start at 0.
     */
    private String paymentNo;
    private String periodIds;

    public String getPeriodIds() {
        return periodIds;
    }

    public void setPeriodIds(String periodIds) {
        this.periodIds = periodIds;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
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
