/*
 * Holds a flat record of String properties, each exposed by a getter that returns the stored
 * reference and a setter that overwrites it with no validation, trimming or conversion. Every
 * field starts null, so any property a caller never sets reads back as null. Even the numbered
 * time fields are text, so callers must parse them before doing arithmetic. Fields are
 * independent: setting one never changes another, and nothing here overrides what BaseObject
 * supplies.
 */
package com.obvelio.jyt_s.utils.smallbeer;

/**
 * (Time)实体类
 *
 */
public class Time extends BaseObject {


    /**
     * No field is checked for emptiness or format, so an empty string and null are both accepted
     * and kept distinct.
     */
    private String stunum;
    //机构代码
    private String inscode;
    /**
     * Stored on its own; nothing here sums it from or compares it with the learnTime1 to
     * learnTime4 series below.
     */
    private String learnTime;
    /**
     * 备注
     */
    private String remark;

    /**
     * Four pairs, allTime1/learnTime1 through allTime4/learnTime4, each with separate accessors;
     * setting one pair leaves the other three untouched.
     */
    private String allTime1;
    private String learnTime1;
    private String allTime2;
    private String learnTime2;
    private String allTime3;
    private String learnTime3;
    private String allTime4;
    private String learnTime4;

    /**
     * Declared apart from checkStatusP1 to checkStatusP3 further down, yet all four are
     * independent fields with identical plain accessors.
     */
    private String checkStatusP4;
    /**
     * studentId and stunum are separate fields; this class does not keep them consistent with each
     * other.
     */
    private String studentId;
    private String name;
    private String personNum;

    /**
     * companyId and inscode are stored independently, so a caller that sets one must set the other
     * itself if both are needed.
     */
    private String companyId;

    private String cartype;
    /**
     * Any String is accepted; there is no fixed set of allowed values here.
     */
    private String status;
    private String pic;

    /**
     * These complete the P1 to P4 series begun with checkStatusP4 above.
     */
    private String checkStatusP1;
    private String checkStatusP2;
    private String checkStatusP3;

    private String signMsg;

    /**
     * Three families follow, each with ll and sc variants numbered 1 to 3: LearnTime, SurplusTime
     * and AllTime. Nothing derives a surplus value from the matching AllTime and LearnTime fields;
     * each is set on its own.
     */
    private String llLearnTime1;
    private String llLearnTime2;
    private String llLearnTime3;
    private String scLearnTime1;
    private String scLearnTime2;
    private String scLearnTime3;

    private String llSurplusTime1;
    private String llSurplusTime2;
    private String llSurplusTime3;
    private String scSurplusTime1;
    private String scSurplusTime2;
    private String scSurplusTime3;

    private String llAllTime1;
    private String llAllTime2;
    private String llAllTime3;
    private String scAllTime1;
    private String scAllTime2;
    private String scAllTime3;

    /**
     * Last two fields; like the rest they have no default and stay null until set.
     */
    private String k2Xslcs;
    private String k3Xslcs;

    /**
     * Getters return the stored reference directly, so a value read before its setter runs is
     * null.
     */
    public String getStunum() {
        return stunum;
    }

    /**
     * Setters overwrite without checks and return void, so calls cannot be chained.
     */
    public void setStunum(String stunum) {
        this.stunum = stunum;
    }

    public String getInscode() {
        return inscode;
    }

    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The numbered accessors below follow the same pattern for suffixes 1 to 4; each touches only
     * its own field.
     */
    public String getAllTime1() {
        return allTime1;
    }

    public void setAllTime1(String allTime1) {
        this.allTime1 = allTime1;
    }

    public String getLearnTime1() {
        return learnTime1;
    }

    public void setLearnTime1(String learnTime1) {
        this.learnTime1 = learnTime1;
    }

    public String getAllTime2() {
        return allTime2;
    }

    public void setAllTime2(String allTime2) {
        this.allTime2 = allTime2;
    }

    public String getLearnTime2() {
        return learnTime2;
    }

    public void setLearnTime2(String learnTime2) {
        this.learnTime2 = learnTime2;
    }

    public String getAllTime3() {
        return allTime3;
    }

    public void setAllTime3(String allTime3) {
        this.allTime3 = allTime3;
    }

    public String getLearnTime3() {
        return learnTime3;
    }

    public void setLearnTime3(String learnTime3) {
        this.learnTime3 = learnTime3;
    }

    public String getAllTime4() {
        return allTime4;
    }

    public void setAllTime4(String allTime4) {
        this.allTime4 = allTime4;
    }

    public String getLearnTime4() {
        return learnTime4;
    }

    public void setLearnTime4(String learnTime4) {
        this.learnTime4 = learnTime4;
    }

    /**
     * Reads only checkStatusP4, independent of the P1 to P3 accessors further down.
     */
    public String getCheckStatusP4() {
        return checkStatusP4;
    }

    public void setCheckStatusP4(String checkStatusP4) {
        this.checkStatusP4 = checkStatusP4;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCheckStatusP1() {
        return checkStatusP1;
    }

    public void setCheckStatusP1(String checkStatusP1) {
        this.checkStatusP1 = checkStatusP1;
    }

    public String getCheckStatusP2() {
        return checkStatusP2;
    }

    public void setCheckStatusP2(String checkStatusP2) {
        this.checkStatusP2 = checkStatusP2;
    }

    public String getCheckStatusP3() {
        return checkStatusP3;
    }

    public void setCheckStatusP3(String checkStatusP3) {
        this.checkStatusP3 = checkStatusP3;
    }

    /**
     * Whatever text was last set is returned unchanged, including null.
     */
    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }

    /**
     * From here the ll and sc accessors follow declaration order: LearnTime, then SurplusTime,
     * then AllTime, each numbered 1 to 3.
     */
    public String getLlLearnTime1() {
        return llLearnTime1;
    }

    public void setLlLearnTime1(String llLearnTime1) {
        this.llLearnTime1 = llLearnTime1;
    }

    public String getLlLearnTime2() {
        return llLearnTime2;
    }

    public void setLlLearnTime2(String llLearnTime2) {
        this.llLearnTime2 = llLearnTime2;
    }

    public String getLlLearnTime3() {
        return llLearnTime3;
    }

    public void setLlLearnTime3(String llLearnTime3) {
        this.llLearnTime3 = llLearnTime3;
    }

    public String getScLearnTime1() {
        return scLearnTime1;
    }

    public void setScLearnTime1(String scLearnTime1) {
        this.scLearnTime1 = scLearnTime1;
    }

    public String getScLearnTime2() {
        return scLearnTime2;
    }

    public void setScLearnTime2(String scLearnTime2) {
        this.scLearnTime2 = scLearnTime2;
    }

    public String getScLearnTime3() {
        return scLearnTime3;
    }

    public void setScLearnTime3(String scLearnTime3) {
        this.scLearnTime3 = scLearnTime3;
    }

    /**
     * Returns the stored text as given; no surplus is computed here.
     */
    public String getLlSurplusTime1() {
        return llSurplusTime1;
    }

    public void setLlSurplusTime1(String llSurplusTime1) {
        this.llSurplusTime1 = llSurplusTime1;
    }

    public String getLlSurplusTime2() {
        return llSurplusTime2;
    }

    public void setLlSurplusTime2(String llSurplusTime2) {
        this.llSurplusTime2 = llSurplusTime2;
    }

    public String getLlSurplusTime3() {
        return llSurplusTime3;
    }

    public void setLlSurplusTime3(String llSurplusTime3) {
        this.llSurplusTime3 = llSurplusTime3;
    }

    public String getScSurplusTime1() {
        return scSurplusTime1;
    }

    public void setScSurplusTime1(String scSurplusTime1) {
        this.scSurplusTime1 = scSurplusTime1;
    }

    public String getScSurplusTime2() {
        return scSurplusTime2;
    }

    public void setScSurplusTime2(String scSurplusTime2) {
        this.scSurplusTime2 = scSurplusTime2;
    }

    public String getScSurplusTime3() {
        return scSurplusTime3;
    }

    public void setScSurplusTime3(String scSurplusTime3) {
        this.scSurplusTime3 = scSurplusTime3;
    }

    /**
     * Returns the stored text as given; no total is computed from the LearnTime or SurplusTime
     * fields.
     */
    public String getLlAllTime1() {
        return llAllTime1;
    }

    public void setLlAllTime1(String llAllTime1) {
        this.llAllTime1 = llAllTime1;
    }

    public String getLlAllTime2() {
        return llAllTime2;
    }

    public void setLlAllTime2(String llAllTime2) {
        this.llAllTime2 = llAllTime2;
    }

    public String getLlAllTime3() {
        return llAllTime3;
    }

    public void setLlAllTime3(String llAllTime3) {
        this.llAllTime3 = llAllTime3;
    }

    public String getScAllTime1() {
        return scAllTime1;
    }

    public void setScAllTime1(String scAllTime1) {
        this.scAllTime1 = scAllTime1;
    }

    public String getScAllTime2() {
        return scAllTime2;
    }

    public void setScAllTime2(String scAllTime2) {
        this.scAllTime2 = scAllTime2;
    }

    public String getScAllTime3() {
        return scAllTime3;
    }

    public void setScAllTime3(String scAllTime3) {
        this.scAllTime3 = scAllTime3;
    }

    /**
     * The two k accessors end the class and, like every other accessor, add no logic.
     */
    public String getK2Xslcs() {
        return k2Xslcs;
    }

    public void setK2Xslcs(String k2Xslcs) {
        this.k2Xslcs = k2Xslcs;
    }

    public String getK3Xslcs() {
        return k3Xslcs;
    }

    public void setK3Xslcs(String k3Xslcs) {
        this.k3Xslcs = k3Xslcs;
    }
}
