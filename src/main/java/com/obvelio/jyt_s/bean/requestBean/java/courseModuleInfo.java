/*
 * Has the same three fields and the same constructor as RequestCourse, but httpUrl returns null,
 * so it names no endpoint of its own. There is no no-argument constructor, so every instance must
 * be built with a license type, a subject type and a module id.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class courseModuleInfo extends JavaRequestBean{
    private String licenseType;
    private int subjectType;
    private int moduleId;

    public courseModuleInfo(String licenseType, int subjectType, int moduleId) {
        this.licenseType = licenseType;
        this.subjectType = subjectType;
        this.moduleId = moduleId;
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

    @Override
    public String httpUrl() {
        return null;
    }
}
