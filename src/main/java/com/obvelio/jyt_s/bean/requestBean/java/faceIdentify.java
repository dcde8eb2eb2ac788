/*
 * Carries a face image for identification, held as String stream data, together with the current
 * session's model, progress and subject type and a compareFlag. Beyond plain getters and setters,
 * its only behaviour is the constructor setting the inherited type field to 1, and httpUrl returns
 * null.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class faceIdentify extends JavaRequestBean {

    @Override
    public String httpUrl() {
        return null;
    }

    private String faceAreaStream;//图片流
    private String currentModel;
    private String currentProcess;
    private String subjectType;

    private String compareFlag;


    public faceIdentify() {
        super();
        // Assigned after super(), so this value replaces whatever the JavaRequestBean constructor
        // leaves in type for every faceIdentify instance.
        type = 1;
    }

    public String getFaceAreaStream() {
        return faceAreaStream;
    }

    public void setFaceAreaStream(String faceAreaStream) {
        this.faceAreaStream = faceAreaStream;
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

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getCompareFlag() {
        return compareFlag;
    }

    public void setCompareFlag(String compareFlag) {
        this.compareFlag = compareFlag;
    }
}
