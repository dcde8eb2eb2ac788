/*
 * Request bean for fetching exercises. The caller sets licenseType, subject and webType, and
 * httpUrl appends a fixed action path to URLUtils.HTTP_ROOT_URL().
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

public class exeamGetExercise extends JavaRequestBean {

    @Override
    public String httpUrl() {
        // The root is read on every call instead of being cached, so a changed root applies to the
        // next request built from this bean.
        return URLUtils.HTTP_ROOT_URL() + "app/exeamGetExercise.action";
    }


    private String licenseType;
    private int subject;
    private String webType;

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
}
