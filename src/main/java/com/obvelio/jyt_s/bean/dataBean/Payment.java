/*
 * Holds one booked training payment: order number, prices, school, coach and zone names, the
 * booked period and its record ids, payer sex and face image, and the evaluation state. Money
 * amounts, dates and times are kept as strings, so any arithmetic or sorting on them must parse
 * first; only pay_type, sex and evaluationState are ints. Each field has a getter and setter pair
 * that stores and returns the value unchanged.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class Payment extends Bean {
	private String paymentNo;//预约订单号
	/**
	 * totalPrice and expense are stored separately; neither setter updates the other.
	 */
	private String totalPrice;//总费用
	private String subject;//商品名称
	private String shortName;//驾校简称
	private String coachId;//教练id
	private String coachName;//教练名称
	/**
	 * drivingSchoolId and schoolId are separate fields with the same meaning in their comments;
	 * setting one leaves the other untouched, so callers must read whichever one was filled.
	 */
	private String drivingSchoolId;//驾校id
	private String schoolName;//驾校名称
	private String schoolId;//驾校id
	private String zoneName;//区域名称
	private String expense;//费用
	private String period;//学时
	/**
	 * Only the integer code is stored; its values are not defined in this class.
	 */
	private int pay_type;//交易方式
	private String payTime;//交易时间
	/**
	 * Kept as one string rather than a list; this class does no splitting of it into separate ids.
	 */
	private String trainRecordIds;//学时id
	private String date;//日期
	private int sex;
	private String facePath;
	private String state;
	private String grade_value;
	/**
	 * Defaults to 0 when never set, which is neither of the two documented states.
	 */
	private int evaluationState;//评价状态 1-未评价,2-已评价
	

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGrade_value() {
		return grade_value;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setGrade_value(String grade_value) {
		this.grade_value = grade_value;
	}

	public String getFacePath() {
		return facePath;
	}

	public void setFacePath(String facePath) {
		this.facePath = facePath;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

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
	
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getTrainRecordIds() {
		return trainRecordIds;
	}

	public void setTrainRecordIds(String trainRecordIds) {
		this.trainRecordIds = trainRecordIds;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getEvaluationState() {
		return evaluationState;
	}

	public void setEvaluationState(int evaluationState) {
		this.evaluationState = evaluationState;
	}
}
