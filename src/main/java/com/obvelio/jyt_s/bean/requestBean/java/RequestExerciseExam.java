/*
 * Holds a license type and a subject number and points at the exam exercise path under the root
 * URL. With no constructor, subject stays 0 and licenseType stays null until their setters run.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 请求考试试卷
 */

public class RequestExerciseExam extends JavaRequestBean {
    private String licenseType;
    private int subject;


    @Override
    public String httpUrl() {
        return URLUtils.HTTP_ROOT_URL()+"app/exeamGetExercise.action";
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
}
