/*
 * Plain data holder for one complaint record: the coach and school it names, the student, its
 * text, type and filing time, and the opinions stored in driving_opinion and department_opinion.
 * It has getters and setters and no logic.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class Complain extends Bean{

	private String coach_id;
	private String driving_school_name;
	/**
	 * Naming is mixed: coachName and studentId are camelCase, while coach_id and student_name use
	 * underscores. Each accessor follows its own field's spelling, so the class has both
	 * getCoachName and getCoach_id.
	 */
	private String coachName;
	private String studentId;
	private String student_name;
	private String comment;
	/**
	 * insert_time is held as a string, and the class neither parses nor checks it.
	 */
	private String insert_time;
	private String driving_opinion;
	private String department_opinion;
	private String headImage;
	/**
	 * complaintype is a free string; no set of allowed values is enforced here.
	 */
	private String complaintype;

	public String getComplaintype() {
		return complaintype;
	}

	public void setComplaintype(String complaintype) {
		this.complaintype = complaintype;
	}

	public String getStudent_name() {
		return student_name;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getCoach_id() {
		return coach_id;
	}

	public void setCoach_id(String coach_id) {
		this.coach_id = coach_id;
	}

	public String getDriving_school_name() {
		return driving_school_name;
	}

	public void setDriving_school_name(String driving_school_name) {
		this.driving_school_name = driving_school_name;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDriving_opinion() {
		return driving_opinion;
	}

	public void setDriving_opinion(String driving_opinion) {
		this.driving_opinion = driving_opinion;
	}

	public String getDepartment_opinion() {
		return department_opinion;
	}

	public void setDepartment_opinion(String department_opinion) {
		this.department_opinion = department_opinion;
	}

	public String getInsert_time() {
		return insert_time;
	}

	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	
	
}
