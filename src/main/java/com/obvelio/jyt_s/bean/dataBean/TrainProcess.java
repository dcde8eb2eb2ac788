/*
 * Describes what comes next in a subject's progress: the next module, process and subject type,
 * the required minutes, whether moving on is allowed with a message, and whether booking is open.
 * It is built either empty, for field-by-field filling, or through the eight-argument constructor,
 * which sets every field except tips and enoughTime; those stay null and 0 until their setters
 * run.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * 教学进度一级目录 科目一 ，科目二，....
 *
 */
public class TrainProcess extends Bean {
    /**
     * Boxed Long, so it can be null unlike the int fields; unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private int nextModule;                   // 下一个训练三级模块的mid
    private int nextProcess;                 //下一次学习的二级模块id
    private int nextSubjectType;              //下一次学习的二级类别subjectType
    /**
     * Stored in minutes despite the name: a value of 1200 means 20 hours.
     */
    private int totalHours;              //科目应完成的学时，单位minute
    private int isLimited;
    private int isNextProcessEnable;              //是否可以进入学习
    private String nextProcessEnableMsg;              //文字提醒
    private String tips;              //服务端返回的提示语，路考提示语
    private int  enoughTime;                //1表示服务端说可以预约了,0表示不可预约

    public TrainProcess(Long id, int nextModule, int nextProcess, int nextSubjectType, int totalHours,
                        int isLimited, int isNextProcessEnable, String nextProcessEnableMsg){
        this.id=id;
        this.nextModule=nextModule;
        this.nextProcess=nextProcess;
        this.nextSubjectType=nextSubjectType;
        this.totalHours = totalHours;
        this.isLimited = isLimited;
        this.isNextProcessEnable = isNextProcessEnable;
        this.nextProcessEnableMsg = nextProcessEnableMsg;
    }
    /**
     * Leaves id and both strings null and every int 0, so enoughTime reads as not bookable until
     * it is set.
     */
    public TrainProcess(){}

    public String getNextProcessEnableMsg() {
        return nextProcessEnableMsg;
    }

    public void setNextProcessEnableMsg(String nextProcessEnableMsg) {
        this.nextProcessEnableMsg = nextProcessEnableMsg;
    }

    public int getNextModule() {
        return nextModule;
    }

    public void setNextModule(int nextModule) {
        this.nextModule = nextModule;
    }

    public int getNextProcess() {
        return nextProcess;
    }

    public void setNextProcess(int nextProcess) {
        this.nextProcess = nextProcess;
    }

    public int getNextSubjectType() {
        return nextSubjectType;
    }

    public void setNextSubjectType(int nextSubjectType) {
        this.nextSubjectType = nextSubjectType;
    }

    public int getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(int totalHours) {
        this.totalHours = totalHours;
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getEnoughTime() {
        return enoughTime;
    }

    public void setEnoughTime(int enoughTime) {
        this.enoughTime = enoughTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
