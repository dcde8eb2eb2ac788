/*
 * Holds the fields of a face identification call, all as strings: a face area stream held as text,
 * the current model and process, a subject type and a compare flag. It targets the
 * busi/faceIdentify.action path under the root address.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.URLUtils;

/**
 * 请求人脸识别
 */

public class RequestFace extends JavaRequestBean {
    private String faceAreaStream;
    private String currentModel;
    private String currentProcess;
    private String subjectType;

    private String compareFlag;


    @Override
    public String httpUrl() {
        // This path sits under busi/, unlike the app/ paths of the course, exam and learn-hour
        // requests. It is still prefixed by URLUtils.HTTP_ROOT_URL() on each call.
        return URLUtils.HTTP_ROOT_URL()+"busi/faceIdentify.action";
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
