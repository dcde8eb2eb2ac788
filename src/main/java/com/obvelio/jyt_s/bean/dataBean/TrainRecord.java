/*
 * Holds one training session record as plain fields with getters and setters. It covers student,
 * coach and school ids and names, subject type, sign-in and sign-off times, hours, cost, payment
 * status, and face and coach image paths. Nearly everything is kept as a String; the exceptions
 * are the two float prices and the public long signTimeLong. getTrainningHours is the only
 * accessor that converts, parsing its text to an int.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class TrainRecord extends Bean {
    private String id;
    private String studentId;
    private String studentName;
    private String coachId;
    private String coachName;
    private String drivingSchoolId;
    /**
     * subject_type and subjectTypeName are separate fields with separate accessors, so setting one
     * does not change the other.
     */
    private String subject_type;
    private String signTime;
    private String signOffTime;
    private String trainningHours;

    /**
     * signTimeLong is independent of the signTime string; nothing here derives one from the other,
     * so each must be set on its own.
     */
    public long getSignTimeLong() {
        return signTimeLong;
    }

    public void setSignTimeLong(long signTimeLong) {
        this.signTimeLong = signTimeLong;
    }

    /**
     * This field is public as well as having accessors, so code can write it directly without
     * calling the setter.
     */
    public long signTimeLong;
    private String trainningTime;
    private String sumExpense;
    private String isPayed;
    private String isPayedName;
    private String subjectTypeName;
    private String learnType;
    /**
     * These capitalised fields are reached only through getSumAcceptTime, getSumTime and
     * getSumPrice and their setters.
     */
    private String SumAcceptTime;
    private String SumTime;
    private float SumPrice;
    private float unit_price;
    /**
     * coach_id is a separate field from coachId, each with its own getter and setter, so a reader
     * must use whichever one was populated.
     */
    private String coach_id;
    private String acceptTime;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public float getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(float sumPrice) {
        SumPrice = sumPrice;
    }

    public float getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(float unit_price) {
        this.unit_price = unit_price;
    }


    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    /**
     * facePath, like coachHeadUrl at the end, is declared after its accessors but is an ordinary
     * private field.
     */
    private String facePath;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public String getLearnType() {
        return learnType;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getSumAcceptTime() {
        return SumAcceptTime;
    }

    public void setSumAcceptTime(String sumAcceptTime) {
        SumAcceptTime = sumAcceptTime;
    }

    public String getSumTime() {
        return SumTime;
    }

    public void setSumTime(String sumTime) {
        SumTime = sumTime;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignOffTime() {
        return signOffTime;
    }

    public void setSignOffTime(String signOffTime) {
        this.signOffTime = signOffTime;
    }

    /**
     * Parses the stored text and truncates toward zero, so "2.7" gives 2 and "-1.5" gives -1. A
     * null value or non-numeric text makes Float.parseFloat throw.
     */
    public int getTrainningHours() {
        return (int) (Float.parseFloat(trainningHours));
    }

    /**
     * Stores the text unparsed, so bad input only surfaces later, when getTrainningHours is
     * called.
     */
    public void setTrainningHours(String trainningHours) {
        this.trainningHours = trainningHours;
    }

    public String getTrainningTime() {
        return trainningTime;
    }

    public void setTrainningTime(String trainningTime) {
        this.trainningTime = trainningTime;
    }

    public String getSumExpense() {
        return sumExpense;
    }

    public void setSumExpense(String sumExpense) {
        this.sumExpense = sumExpense;
    }

    public String getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(String isPayed) {
        this.isPayed = isPayed;
    }

    public String getIsPayedName() {
        return isPayedName;
    }

    public void setIsPayedName(String isPayedName) {
        this.isPayedName = isPayedName;
    }

    public String getCoachHeadUrl() {
        return coachHeadUrl;
    }

    public void setCoachHeadUrl(String coachHeadUrl) {
        this.coachHeadUrl = coachHeadUrl;
    }

    private String coachHeadUrl;
}
