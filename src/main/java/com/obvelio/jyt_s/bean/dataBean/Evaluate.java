/*
 * Plain data holder for one evaluation: who wrote it and when, the coach and school it concerns,
 * its text, labels, grade and several satisfaction ratings, all as strings. Some fields are
 * declared next to their accessors further down rather than at the top. Two sets of satisfaction
 * fields exist side by side, snake_case ones such as service_satis and camelCase ones such as
 * attitudeSatisfaction, and nothing copies values between them. Only getLables does any work,
 * parsing the stored label text through FileUtils.getLabel.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;
import com.obvelio.jyt_s.utils.FileUtils;

import java.util.List;

/**
 * 评价信息
 */
public class Evaluate extends Bean{

	private String insert_time; // 新增评价时间
	private String USER_NAME;
	private String NICK_NAME;
	private String headImage; // 用户头像
	private String RES_ID;
	private String coach_name;//教练名称
	private String comment; // 评论
	private String student_id; // 学员id
	private String coach_id;//教练id
	private String driving_school_id; // 驾校id
	private String update_time; // 评论跟新时间
	/**
	 * all_satis, service_satis, teach_satis and facilities_satis pair by meaning with
	 * overallSatisfaction, attitudeSatisfaction, teachingLevelSatisfaction and
	 * facilitySatisfaction. Each getter reads only its own field, so a value set under one name is
	 * not seen under the other.
	 */
	private String all_satis; // 总体满意度
	private String service_satis; // 服务态度满意度
	private String teach_satis; // 教学水平满意度
	private String facilities_satis; // 场地设施满意度
	private String overallSatisfaction;
	private String subject_type; // 科目类型
	private String driving_school_name; // 驾校名字
	private String face_path;// 图片地址
	private String sex;//用户性别
	/**
	 * lables keeps the raw text, but no getter returns it unparsed.
	 */
	private String lables;//标签
	/**
	 * grade_value is a String here, as in CoachInfo, though Coach holds it as an int.
	 */
	private String grade_value;



	/**
	 * all_service is declared below these accessors; Java field order does not affect methods, so
	 * this compiles as written.
	 */
	public String getAll_service() {
		return all_service;
	}

	public void setAll_service(String all_service) {
		this.all_service = all_service;
	}

	private String all_service;//对驾校服务满意度


	/**
	 * getLables returns a parsed List<Label>, while setLables takes a String, so the getter and
	 * setter differ in type. The text is parsed on each call, and edits to the returned list are
	 * not written back.
	 */
	public List<Label> getLables() {
		return FileUtils.getLabel(lables);
	}
	public void setLables(String lables) {
		this.lables = lables;
	}
	public String getGrade_value() {
		return grade_value;
	}
	public void setGrade_value(String grade_value) {
		this.grade_value = grade_value;
	}
	public String getCoach_name() {
		return coach_name;
	}
	public void setCoach_name(String coach_name) {
		this.coach_name = coach_name;
	}
	public String getFace_path() {
		return face_path;
	}

	public void setFace_path(String face_path) {
		this.face_path = face_path;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDriving_school_name() {
		return driving_school_name;
	}

	public void setDriving_school_name(String driving_school_name) {
		this.driving_school_name = driving_school_name;
	}

	public String getInsert_time() {
		return insert_time;
	}
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}

	public String getOverallSatisfaction() {
		return overallSatisfaction;
	}

	public void setOverallSatisfaction(String overallSatisfaction) {
		this.overallSatisfaction = overallSatisfaction;
	}

	public String getPayment_no() {
		return payment_no;
	}

	public void setPayment_no(String payment_no) {
		this.payment_no = payment_no;
	}

	/**
	 * payment_no sits between accessors and is a plain string with no checks.
	 */
	private String payment_no; // 订单号

	public String getStudent_id() {
		return student_id;
	}

	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}

	public String getDriving_school_id() {
		return driving_school_id;
	}

	public void setDriving_school_id(String driving_school_id) {
		this.driving_school_id = driving_school_id;
	}
	public String getCoach_id() {
		return coach_id;
	}

	public void setCoach_id(String coach_id) {
		this.coach_id = coach_id;
	}

	public String getSubject_type() {
		return subject_type;
	}

	public void setSubject_type(String subject_type) {
		this.subject_type = subject_type;
	}

	public String getAll_satis() {
		return all_satis;
	}

	public void setAll_satis(String all_satis) {
		this.all_satis = all_satis;
	}

	public String getFacilities_satis() {
		return facilities_satis;
	}

	public void setFacilities_satis(String facilities_satis) {
		this.facilities_satis = facilities_satis;
	}

	public String getService_satis() {
		return service_satis;
	}

	public void setService_satis(String service_satis) {
		this.service_satis = service_satis;
	}

	public String getTeach_satis() {
		return teach_satis;
	}

	public void setTeach_satis(String teach_satis) {
		this.teach_satis = teach_satis;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getNICK_NAME() {
		return NICK_NAME;
	}

	public void setNICK_NAME(String NICK_NAME) {
		this.NICK_NAME = NICK_NAME;
	}

	public String getRES_ID() {
		return RES_ID;
	}

	public void setRES_ID(String RES_ID) {
		this.RES_ID = RES_ID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	/**
	 * facilitySatisfaction and the two fields declared after its accessors hold ratings as
	 * strings, so comparing them numerically needs parsing.
	 */
	private String facilitySatisfaction; // 场地设施满意度

	public String getFacilitySatisfaction() {
		return facilitySatisfaction;
	}

	public void setFacilitySatisfaction(String facilitySatisfaction) {
		this.facilitySatisfaction = facilitySatisfaction;
	}

	public String getAttitudeSatisfaction() {
		return attitudeSatisfaction;
	}

	public void setAttitudeSatisfaction(String attitudeSatisfaction) {
		this.attitudeSatisfaction = attitudeSatisfaction;
	}

	public String getTeachingLevelSatisfaction() {
		return teachingLevelSatisfaction;
	}

	public void setTeachingLevelSatisfaction(String teachingLevelSatisfaction) {
		this.teachingLevelSatisfaction = teachingLevelSatisfaction;
	}

	private String attitudeSatisfaction; // 服务态度满意度
	private String teachingLevelSatisfaction; // 教学水平满意度
}
