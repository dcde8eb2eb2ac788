/*
 * Plain data holder for a coach profile. It shares many fields with Coach and adds car details
 * (Brand, Color, Cph), state and TeachType, each behind a getter and setter with no logic.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * 教练信息
 */
public class CoachInfo extends Bean {

	private int before_train;

	/**
	 * Age and PraiseCount are capitalised field names; getAge, setAge, getPraiseCount and
	 * setPraiseCount reach them as spelled.
	 */
	private int Age;

	private String signature;// 签名

	/**
	 * TeachType and teaching_type are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String TeachType;

	private int PraiseCount;

	private String Brand;

	private String teaching_type;

	/**
	 * driving_licence_age, teach_age and zone_id are ints here but Strings in Coach, while
	 * grade_value is a String here and an int in Coach. Copying between the classes needs
	 * conversion, and each int field reads 0 until it is set.
	 */
	private int driving_licence_age;
	
	private String grade_value;

	/**
	 * isShuttle and before_train are ints with no range checks, and both default to 0.
	 */
	private int isShuttle;
	
	private String coach_name;
	
	private String coach_id;
	
	private String state;
	
	private int stu_count; //已带学员
	
	private String Color;
	
	private String Cph; //车牌号

	private String Url;
	
	private String zone_name;
	
	private int zone_id;
	
	private String sex;
	
	private String sex_name;
	
	private String coach_mobile;
	
	private String driving_school_id;
	
	private String driving_school_name;

	/**
	 * As in Coach, unit_price is kept as text, so callers parse it before doing any arithmetic.
	 */
	private String unit_price;
	
	private int teach_age;

	public String getDriving_school_id() {
		return driving_school_id;
	}

	public void setDriving_school_id(String driving_school_id) {
		this.driving_school_id = driving_school_id;
	}

	public String getDriving_school_name() {
		return driving_school_name;
	}

	public void setDriving_school_name(String driving_school_name) {
		this.driving_school_name = driving_school_name;
	}

	public String getCoach_id() {
		return coach_id;
	}

	public void setCoach_id(String coach_id) {
		this.coach_id = coach_id;
	}

	public String getCoach_name() {
		return coach_name;
	}

	public void setCoach_name(String coach_name) {
		this.coach_name = coach_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStu_count() {
		return stu_count;
	}

	public void setStu_count(int stu_count) {
		this.stu_count = stu_count;
	}

	public String getUrl() {
		return Url;
	}


	/**
	 * setUrl, setCph, setColor and setBrand assign the capitalised fields without this. because
	 * their lowercase parameter names differ from the field names.
	 */
	public void setUrl(String url) {
		Url = url;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public int getZone_id() {
		return zone_id;
	}

	public void setZone_id(int zone_id) {
		this.zone_id = zone_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex_name() {
		return sex_name;
	}

	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}
	
	public String getCoach_mobile() {
		return coach_mobile;
	}

	public void setCoach_mobile(String coach_mobile) {
		this.coach_mobile = coach_mobile;
	}
	
	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getCph() {
		return Cph;
	}

	public void setCph(String cph) {
		Cph = cph;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		Color = color;
	}

	public int getIsShuttle() {
		return isShuttle;
	}

	public void setIsShuttle(int isShuttle) {
		this.isShuttle = isShuttle;
	}

	public String getGrade_value() {
		return grade_value;
	}

	public void setGrade_value(String grade_value) {
		this.grade_value = grade_value;
	}

	public int getBefore_train() {
		return before_train;
	}

	public void setBefore_train(int before_train) {
		this.before_train = before_train;
	}

	public int getTeach_age() {
		return teach_age;
	}

	public void setTeach_age(int teach_age) {
		this.teach_age = teach_age;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		this.Age = age;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String Signature) {
		this.signature = Signature;
	}

	public String getTeachType() {
		return TeachType;
	}

	public void setTeachType(String TeachType) {
		this.TeachType = TeachType;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int PraiseCount) {
		this.PraiseCount = PraiseCount;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getTeaching_type() {
		return teaching_type;
	}

	public void setTeaching_type(String teaching_type) {
		this.teaching_type = teaching_type;
	}

	public int getDriving_licence_age() {
		return driving_licence_age;
	}

	public void setDriving_licence_age(int driving_licence_age) {
		this.driving_licence_age = driving_licence_age;
	}


	
}
