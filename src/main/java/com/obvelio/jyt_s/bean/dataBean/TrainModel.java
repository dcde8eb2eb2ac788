/*
 * Describes one module under a top-level progress entry, holding its timing, counts, ordering and
 * upload settings in private fields with plain accessors. It matches TrainModelInfo field for
 * field but adds repeatLearning, webType and tips, and its chapters list is untyped (List<?>)
 * where TrainModelInfo holds List<TrainChapter>.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * 教学进度一级目录子模块
 *
 */

public class TrainModel extends Bean {
    private int mid;
    private int subjectType;                   //类别（1：科目一，二级标签，4：科目四 三级标签）
    private String licenseType;
    private String value;                   //模块名称 路考没有三级模块
    /**
     * Text, not a boolean, so tests on it must compare strings; no allowed values are fixed here.
     */
    private String isInOrder;
    /**
     * Ints with no range check, so unset values read as 0 and negatives are accepted.
     */
    private int totalTime;
    private int unitCount;
    private int uploadFrequency;
    private int frequency;
    private int facePicTime;
    /**
     * Int flag; an unset value reads as 0.
     */
    private int repeatLearning;
    private String webType;
    /**
     * Elements have no declared type, so callers must check or cast each one; nothing here
     * guarantees they are TrainChapter objects, and the list is stored by reference.
     */
    private List<?> chapters;
    /**
     * tips, like webType, exists only on this class and not on TrainModelInfo, so a copy into a
     * TrainModelInfo has no place for it.
     */
    private String tips;

    public String getIsInOrder() {
        return isInOrder;
    }

    public void setIsInOrder(String isInOrder) {
        this.isInOrder = isInOrder;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getFacePicTime() {
        return facePicTime;
    }

    public void setFacePicTime(int facePicTime) {
        this.facePicTime = facePicTime;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public int getUploadFrequency() {
        return uploadFrequency;
    }

    public void setUploadFrequency(int uploadFrequency) {
        this.uploadFrequency = uploadFrequency;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRepeatLearning() {
        return repeatLearning;
    }

    public void setRepeatLearning(int repeatLearning) {
        this.repeatLearning = repeatLearning;
    }

    public String getWebType() {
        return webType;
    }

    public void setWebType(String webType) {
        this.webType = webType;
    }

    public List<?> getChapters() {
        return chapters;
    }

    public void setChapters(List<?> chapters) {
        this.chapters = chapters;
    }
}
