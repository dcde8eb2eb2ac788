package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

/**
 * Request for a practice list: a page of the questions of one subject and webType, in order or
 * not (order), from all, the collected, the wrong or the excluded ones (scope 0 to 3).
 */
public class exerciseList extends JavaRequestBean {
    private int curPage;
    private int pageSize;
    private String licenseType;
    private int subject;
    private String webType;
    private int order;
    private int scope;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getWebType() {
        return webType;
    }

    public void setWebType(String webType) {
        this.webType = webType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    @Override
    public String httpUrl() {
        return null;
    }
}
