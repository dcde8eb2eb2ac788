/*
 * Plain data holder for one coach: name, age, sex, school, zone, price, ratings, contact details
 * and a raw label string, each with a getter and setter. Only getLabelList does any work, turning
 * the lables text into Label objects through FileUtils.getLabel.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;
import com.obvelio.jyt_s.utils.FileUtils;

import java.util.List;

/**
 * 教练信息
 */
public class Coach extends Bean {

	/**
	 * isShuttle is an int rather than a boolean, and the class puts no range on it.
	 */
	private int isShuttle;

	/**
	 * grade_value is an int here but a String in CoachInfo. zone_id, teach_age and
	 * driving_licence_age are Strings here but ints there, so moving data between the two classes
	 * needs parsing or formatting.
	 */
	private int grade_value;
	private String coach_name;
	private int Age;
	private String sex;
	private int stu_count; // 已带学员
	private int PraiseCount;
	private String zone_name;
	private String zone_id;
	private String logourl; // 地址,可以直接使用显示标题图片
	private String signature; // 签名
	private String coach_id;
	private String teaching_type;
	/**
	 * driving_licence_age, teach_age and unit_price are kept as text, so any arithmetic on them
	 * needs the caller to parse them first.
	 */
	private String driving_licence_age;
	private String teach_age;
	private String sex_name;
	private String coach_mobile;
	private String driving_school_id;
	private String driving_school_name;
	private String unit_price;
	private int before_train;
	/**
	 * lables holds the raw label text: getLables returns it unparsed, while getLabelList returns
	 * it parsed.
	 */
	private String lables;
	private String url;
	private String shortname;

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getLables() {
		return lables;
	}

	public void setLables(String lables) {
		this.lables = lables;
	}

	public int getStu_count() {
		return stu_count;
	}

	public void setStu_count(int stu_count) {
		this.stu_count = stu_count;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	/**
	 * PraiseCount and Age are capitalised field names, and setPraiseCount and setAge write to them
	 * as spelled.
	 */
	public void setPraiseCount(int PraiseCount) {
		this.PraiseCount = PraiseCount;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String Signature) {
		this.signature = Signature;
	}

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		this.Age = age;
	}

	public String getCoach_name() {
		return coach_name;
	}

	public void setCoach_name(String coach_name) {
		this.coach_name = coach_name;
	}

	public String getCoach_id() {
		return coach_id;
	}

	public void setCoach_id(String coach_id) {
		this.coach_id = coach_id;
	}

	public String getDriving_licence_age() {
		return driving_licence_age;
	}

	public void setDriving_licence_age(String driving_licence_age) {
		this.driving_licence_age = driving_licence_age;
	}

	public String getTeach_age() {
		return teach_age;
	}

	public void setTeach_age(String teach_age) {
		this.teach_age = teach_age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDriving_school_id() {
		return driving_school_id;
	}

	public void setDriving_school_id(String driving_school_id) {
		this.driving_school_id = driving_school_id;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getDriving_school_name() {
		return driving_school_name;
	}

	public void setDriving_school_name(String driving_school_name) {
		this.driving_school_name = driving_school_name;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getTeaching_type() {
		return teaching_type;
	}

	public void setTeaching_type(String teaching_type) {
		this.teaching_type = teaching_type;
	}

	public String getSex_name() {
		return sex_name;
	}
	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}
	public int getBefore_train() {
		return before_train;
	}

	public void setBefore_train(int before_train) {
		this.before_train = before_train;
	}

	public String getCoach_mobile() {
		return coach_mobile;
	}

	public void setCoach_mobile(String coach_mobile) {
		this.coach_mobile = coach_mobile;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsShuttle() {
		return isShuttle;
	}

	public void setIsShuttle(int isShuttle) {
		this.isShuttle = isShuttle;
	}

	public int getGrade_value() {
		return grade_value;
	}

	public void setGrade_value(int grade_value) {
		this.grade_value = grade_value;
	}

	/**
	 * Parses lables on every call instead of caching the result, and edits to the returned list
	 * are never written back to the lables field.
	 */
	public List<Label> getLabelList(){
		return FileUtils.getLabel(lables);
	}
}
