/*
 * Holds the values of one study-session record as String properties on a JavaRequestBean. These
 * are the current session's hours, start time and progress, the running totals, the subject,
 * sign-in and sign-off times, and the picture and face-match data. Every value is a String, so
 * formatting each one to the pattern its field comment gives is the caller's job. The class only
 * stores and returns values and converts nothing.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class courseSaveLearnHours extends JavaRequestBean {

    private String currentHours;//本次学习时长
    private String currentModel;//本次学习开始时间yyyy-MM-dd HH:mm:ss
    private String currentProcess;//本次学习进度

    /**
     * The totals are sent next to the per-session values, and nothing here derives one from the
     * other, so the caller must keep them consistent.
     */
    private String totalHours;//共计学习时间
    private String totalProcess;//总进度
    private String subjectType;//科目一：1   科目四：4


    private String sign_time;//签到时间 (签到、签退为"yyyyMMddHH24miss" 格式)
    private String sign_offtime;//签退时间 (签到、签退为"yyyyMMddHH24miss" 格式)

    /**
     * The picture id, its upload time and the match result are kept together with the sign times,
     * and each is set on its own without any check between them.
     */
    private String picId;//签到签退初始图片唯一标识
    private String picUploadTime;//签到签退初始图片上传时间
    /**
     * Kept as a String rather than a boolean, so the values it may take are fixed by whoever reads
     * the request, not by this class.
     */
    private String ifMatch;//是否人脸识别成功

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

    @Override
    public String httpUrl() {
        return null;
    }
}
