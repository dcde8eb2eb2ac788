/*
 * Carries one training record as private fields with getter and setter pairs and no logic of its
 * own. Several fields have near-identical names, such as paymentNo and payment_no, shortName and
 * shortname, sex and student_sex, schoolId and drivingSchoolId; each is separate storage, so
 * setting one leaves its twin unchanged and readers must use whichever the data fills. Codes such
 * as state, pay_type, register_type, evaluationState and oderPayStatus are ints that read 0 when
 * unset, while ispayed is a String. All dates and times are kept as text.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * 训练记录bean
 *
 */

public class StudyRecord extends Bean {
    private String zoneName;
    private String date;
    private String signOffTime;
    private String subject_type;
    private String shortName;
    private String sex;
    private String facePath;
    /**
     * An int here, whereas School.getState returns a String, so code handling both beans cannot
     * share one state comparison.
     */
    private int state;
    private String paymentNo;
    /**
     * pay_type is an int code while oderPayName is text; no mapping between codes and names lives
     * in this class.
     */
    private int pay_type;
    /**
     * expense is text and totalPrice is a double; the two are not linked, so setting one never
     * updates the other.
     */
    private  String expense;
    private String oderPayName;
    /**
     * evaluationState is separate from IsEvaluate; updating one leaves the other as it was.
     */
    private int evaluationState;
    private String isPayedName;

    /**
     * Held as double, so summed prices can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004; round before showing or comparing amounts.
     */
    private double totalPrice;
    /**
     * register_type_value and register_type are stored separately, so changing the int code does
     * not change the text beside it.
     */
    private String register_type_value;
    private int register_type;

    private String drivingSchoolId;

    /**
     * grade_value, subject and subject_type are three independent strings; none is derived from
     * another here.
     */
    private String grade_value;
    private String subject;
    /**
     * Payment status appears as the text ispayed, the text isPayedName and the int oderPayStatus;
     * nothing keeps them in step, so check which one the data actually fills before branching on
     * it.
     */
    private  String ispayed;
    private String coachId;
    private String coachName;
    private int zone_id;

    private String payTime;
    private String insert_time;
    /**
     * Upper-case field names; the accessors expose IsPraise, IsComplaint and IsEvaluate as
     * isPraise, isComplaint and isEvaluate under JavaBeans naming, and each setter assigns without
     * this. because the parameter differs only in case.
     */
    private int IsPraise;

    private String payment_no;
    /**
     * A double with no unit or range enforced here; an unset record reads 0.0.
     */
    private double period;
    /**
     * signTime and signOffTime are separate text values; this class computes no duration from them
     * and does not check that one precedes the other.
     */
    private String signTime;
    private int IsComplaint;
    private int IsEvaluate;
    private String schoolId;
    private String student_name;
    private String student_id;
    private int oderPayStatus;
    private String shortname;
    private String learn_type;   //级别
    private String schoolName;   //驾校名称
    private String student_sex;   //性别

    /**
     * Held as one string despite the plural name; this class does not split it into separate ids.
     */
    private String trainRecordIds;


    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public int getEvaluationState() {
        return evaluationState;
    }

    public void setEvaluationState(int evaluationState) {
        this.evaluationState = evaluationState;
    }

    public int getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(int isPraise) {
        IsPraise = isPraise;
    }

    public String getPayment_no() {
        return payment_no;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegister_type_value() {
        return register_type_value;
    }

    public void setRegister_type_value(String register_type_value) {
        this.register_type_value = register_type_value;
    }

    public String getOderPayName() {
        return oderPayName;
    }

    public void setOderPayName(String oderPayName) {
        this.oderPayName = oderPayName;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getGrade_value() {
        return grade_value;
    }

    public void setGrade_value(String grade_value) {
        this.grade_value = grade_value;
    }

    public String getLearn_type() {
        return learn_type;
    }

    public void setLearn_type(String learn_type) {
        this.learn_type = learn_type;
    }

    public String getStudent_sex() {
        return student_sex;
    }

    public void setStudent_sex(String student_sex) {
        this.student_sex = student_sex;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getIsComplaint() {
        return IsComplaint;
    }

    public void setIsComplaint(int isComplaint) {
        IsComplaint = isComplaint;
    }

    public int getIsEvaluate() {
        return IsEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        IsEvaluate = isEvaluate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public int getOderPayStatus() {
        return oderPayStatus;
    }

    public void setOderPayStatus(int oderPayStatus) {
        this.oderPayStatus = oderPayStatus;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public double getPeriod() {
        return period;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIspayed() {
        return ispayed;
    }

    public void setIspayed(String ispayed) {
        this.ispayed = ispayed;
    }

    public String getIsPayedName() {
        return isPayedName;
    }

    public void setIsPayedName(String isPayedName) {
        this.isPayedName = isPayedName;
    }

    public String getTrainRecordIds() {
        return trainRecordIds;
    }

    public void setTrainRecordIds(String trainRecordIds) {
        this.trainRecordIds = trainRecordIds;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
