/*
 * Carries a license type, a subject type and a module id through setters only. It targets the same
 * courseModuleInfo path as RequestCourse, which holds the same three fields but fills them in its
 * constructor.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 学习安全教育
 */

public class RequestSafetyEducation extends JavaRequestBean {
    private String licenseType;
    private int subjectType;
    private int moduleId;
    /**
     * With no constructor, subjectType and moduleId stay 0 and licenseType stays null unless they
     * are set.
     */
    @Override
    public String httpUrl() {

        return URLUtils.HTTP_ROOT_URL()+"app/courseModuleInfo.action";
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

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
