/*
 * Holds one second-level module with its training time, chapter count, ordering and upload
 * settings and a typed list of TrainChapter entries. Every member is a private field behind a
 * plain getter and setter with no validation, so ints accept any value, negatives included, and
 * read 0 when unset.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * 二级目录 (知识学习、模拟考试...)
 *
 */

public class TrainModelInfo extends Bean {

    private int mid;
    private int subjectType;                   //类别（1：科目一，二级标签，4：科目四 三级标签）
    /**
     * Text rather than a boolean, so checks on it compare strings.
     */
    private String isInOrder;
    private String value;                   //模块名称 路考没有三级模块
    private String licenseType;
    /**
     * The unit is not set here; TrainProcess.totalHours is given in minutes, but nothing ties the
     * two fields together.
     */
    private int totalTime;          //本模块需要训练的总时长
    private int unitCount;           //章节数
    private int uploadFrequency;
    private int frequency;
    private int facePicTime;
    /**
     * Typed as TrainChapter and stored by reference, so edits to the list passed to setChapters
     * show through getChapters. unitCount is a separate field and is not derived from this list's
     * size, so the two can differ.
     */
    private List<TrainChapter> chapters;

    public int getFacePicTime() {
        return facePicTime;
    }

    public void setFacePicTime(int facePicTime) {
        this.facePicTime = facePicTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getIsInOrder() {
        return isInOrder;
    }

    public void setIsInOrder(String isInOrder) {
        this.isInOrder = isInOrder;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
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

    public int getUploadFrequency() {
        return uploadFrequency;
    }

    public void setUploadFrequency(int uploadFrequency) {
        this.uploadFrequency = uploadFrequency;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TrainChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<TrainChapter> chapters) {
        this.chapters = chapters;
    }
}
