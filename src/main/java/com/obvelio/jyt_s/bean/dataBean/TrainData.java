/*
 * Holds teaching progress: scheduling and limit flags as ints, the next process to study and the
 * list of modules, each behind plain accessors with no checks.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * 教学进度
 *
 */

public class TrainData extends Bean {

    private int isMatch; //1表示正在排课，其他表示未排课
    /**
     * isLimited and isNextProcessEnable also exist on TrainProcess, so nextProcess carries its own
     * copies that are not synced with these; decide which level to read.
     */
    private int isLimited;
    private int isNextProcessEnable;
    private TrainProcess nextProcess;
    private List<TrainModel> moduleList;

    public int getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(int isMatch) {
        this.isMatch = isMatch;
    }

    public int getIsLimited() {
        return isLimited;
    }

    public void setIsLimited(int isLimited) {
        this.isLimited = isLimited;
    }

    public int getIsNextProcessEnable() {
        return isNextProcessEnable;
    }

    public void setIsNextProcessEnable(int isNextProcessEnable) {
        this.isNextProcessEnable = isNextProcessEnable;
    }

    public TrainProcess getNextProcess() {
        return nextProcess;
    }

    public void setNextProcess(TrainProcess nextProcess) {
        this.nextProcess = nextProcess;
    }

    public List<TrainModel> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<TrainModel> moduleList) {
        this.moduleList = moduleList;
    }
}
