/*
 * Holds a license type, a subject type and a module id, all set at construction. It builds its URL
 * from the root address plus the courseModuleInfo path.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 请求课程内容
 */

public class RequestCourse extends JavaRequestBean {
    private String licenseType;
    private int subjectType;
    private int moduleId;

    public RequestCourse(String licenseType, int subjectType, int moduleId) {
        this.licenseType = licenseType;
        this.subjectType = subjectType;
        this.moduleId = moduleId;
    }



    @Override
    public String httpUrl() {
        // Calls URLUtils.HTTP_ROOT_URL() on every use instead of caching it, so a changed root is
        // picked up. RequestSafetyEducation builds this same path.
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
