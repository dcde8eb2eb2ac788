/*
 * Holds eleven String values for saving course study time. They are currentHours, currentModel,
 * currentProcess, totalHours, totalProcess, subjectType, sign_time, sign_offtime, picId,
 * picUploadTime and ifMatch. The target is the courseSaveLearnHours path appended to the root URL.
 * Every field stays null until its setter runs, and nothing here checks a field or derives one
 * from another. So hour counts and times must already be text in the form the server expects when
 * they are set.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 提交课程学习时长
 */

public class RequestLearnHour extends JavaRequestBean {
    private String currentHours;
    /**
     * currentModel, currentProcess and subjectType carry the same names as fields of RequestFace.
     */
    private String currentModel;
    private String currentProcess;
    private String totalHours;
    private String totalProcess;
    private String subjectType;

    private String sign_time;
    private String sign_offtime;
    private String picId;

    private String picUploadTime;
    private String ifMatch;

    @Override
    public String httpUrl() {
        // Rebuilt from URLUtils.HTTP_ROOT_URL() on each call; the course module requests use the
        // same root.
        return URLUtils.HTTP_ROOT_URL()+"app/courseSaveLearnHours.action";
    }

    public String getCurrentHours() {
        return currentHours;
    }

    public void setCurrentHours(String currentHours) {
        this.currentHours = currentHours;
    }

    public String getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(String currentModel) {
        this.currentModel = currentModel;
    }

    public String getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(String currentProcess) {
        this.currentProcess = currentProcess;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getTotalProcess() {
        return totalProcess;
    }

    public void setTotalProcess(String totalProcess) {
        this.totalProcess = totalProcess;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getSign_offtime() {
        return sign_offtime;
    }

    public void setSign_offtime(String sign_offtime) {
        this.sign_offtime = sign_offtime;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUploadTime() {
        return picUploadTime;
    }

    public void setPicUploadTime(String picUploadTime) {
        this.picUploadTime = picUploadTime;
    }

    public String getIfMatch() {
        return ifMatch;
    }

    public void setIfMatch(String ifMatch) {
        this.ifMatch = ifMatch;
    }
}
