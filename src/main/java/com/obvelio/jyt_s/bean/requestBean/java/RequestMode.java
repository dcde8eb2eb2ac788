/*
 * Holds a license type and a subject type and points at the courseModuleList path under the root
 * URL. subjectType stays 0 until it is set.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 理论授课模块
 */

public class RequestMode extends JavaRequestBean {
    /**
     * C1
     */
    private String licenseType;
    /**
     * 1
     */
    private int subjectType;

    @Override
    public String httpUrl() {
        return URLUtils.HTTP_ROOT_URL()+"app/courseModuleList.action";
    }

    public RequestMode() {
        // setBaseUrl receives JYTApplication.getTheory_url() as it stands when the instance is
        // created, not when the request is later used.
        setBaseUrl(JYTApplication.getTheory_url());
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }
}
