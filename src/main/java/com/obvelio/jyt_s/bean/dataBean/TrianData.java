/*
 * Groups the data for a training step: a NextProcessBean, the flags isLimited and isMatch, and a
 * list of ModuleListBean entries. NextProcessBean describes the next module, subject type, process
 * and total hours. All of its values are text, while the matching TrainProcess columns in
 * TrainProcessDao are integers, so moving values between them needs parsing. Each ModuleListBean
 * mixes text ids and types with int counts and timings, plus a chapters list whose element type is
 * left open.
 */
package com.obvelio.jyt_s.bean.dataBean;

import java.util.List;

public class TrianData {

    private NextProcessBean nextProcess;
    /**
     * isLimited and isMatch are kept as text and nothing parses them here, so callers compare the
     * raw strings.
     */
    private String isLimited;
    /**
     * Stays null until set; the getter returns the stored list itself, so changes made through it
     * are seen by this object.
     */
    private List<ModuleListBean> moduleList;
    private String isMatch;

    public String getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(String isMatch) {
        this.isMatch = isMatch;
    }

    public NextProcessBean getNextProcess() {
        return nextProcess;
    }

    public void setNextProcess(NextProcessBean nextProcess) {
        this.nextProcess = nextProcess;
    }

    public String getIsLimited() {
        return isLimited;
    }

    public void setIsLimited(String isLimited) {
        this.isLimited = isLimited;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * Static nested, so it can be created without a TrianData instance. Its totalHours is a
     * String, whereas TrainProcess stores totalHours as an int.
     */
    public static class NextProcessBean {

        private String nextModule;
        private String nextSubjectType;
        private String nextProcess;
        private String totalHours;

        public String getNextModule() {
            return nextModule;
        }

        public void setNextModule(String nextModule) {
            this.nextModule = nextModule;
        }

        public String getNextSubjectType() {
            return nextSubjectType;
        }

        public void setNextSubjectType(String nextSubjectType) {
            this.nextSubjectType = nextSubjectType;
        }

        public String getNextProcess() {
            return nextProcess;
        }

        public void setNextProcess(String nextProcess) {
            this.nextProcess = nextProcess;
        }

        public String getTotalHours() {
            return totalHours;
        }

        public void setTotalHours(String totalHours) {
            this.totalHours = totalHours;
        }
    }

    /**
     * Its int fields default to 0 when never set, while its String fields default to null.
     */
    public static class ModuleListBean {

        private String mid;
        private String value;
        private String licenseType;
        private String subjectType;
        private int totalTime;
        private int frequency;
        /**
         * With List<?> the element type is unknown, so elements read through getChapters can only
         * be used as Object.
         */
        private List<?> chapters;
        private int facePicTime;
        private int unitCount;
        private int uploadFrequency;

        public String getIsInOrder() {
            return isInOrder;
        }

        public void setIsInOrder(String isInOrder) {
            this.isInOrder = isInOrder;
        }

        /**
         * Declared after its accessors, but an ordinary private field like the rest.
         */
        private String isInOrder;

        public int getFacePicTime() {
            return facePicTime;
        }

        public void setFacePicTime(int facePicTime) {
            this.facePicTime = facePicTime;
        }

        public int getUnitCount() {
            return unitCount;
        }

        public void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        public int getUploadFrequency() {
            return uploadFrequency;
        }

        public void setUploadFrequency(int uploadFrequency) {
            this.uploadFrequency = uploadFrequency;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLicenseType() {
            return licenseType;
        }

        public void setLicenseType(String licenseType) {
            this.licenseType = licenseType;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public List<?> getChapters() {
            return chapters;
        }

        public void setChapters(List<?> chapters) {
            this.chapters = chapters;
        }
    }
}
