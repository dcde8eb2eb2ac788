/*
 * Plain data holder for one course row: its number, name, total and current training time, and
 * accept time, all as strings with getters and setters.
 */
package com.obvelio.jyt_s.bean.dataBean;

/**
 * 课程表
 */
public class Course {
	/**
	 * Unlike its siblings, this class does not extend Bean. totaltraintime and currenttraintime
	 * are text, so any progress ratio needs both parsed first.
	 */
	private String courseno;
	private String totaltraintime;
	private String coursename;
	private String currenttraintime;
	private String accept_time;

	public String getAccept_time() {
		return accept_time;
	}

	public void setAccept_time(String accept_time) {
		this.accept_time = accept_time;
	}

	public void setCourseno(String courseno) {
		this.courseno = courseno;
	}

	public String getCourseno() {
		return this.courseno;
	}

	public void setTotaltraintime(String totaltraintime) {
		this.totaltraintime = totaltraintime;
	}

	public String getTotaltraintime() {
		return this.totaltraintime;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getCoursename() {
		return this.coursename;
	}

	public void setCurrenttraintime(String currenttraintime) {
		this.currenttraintime = currenttraintime;
	}

	public String getCurrenttraintime() {
		return this.currenttraintime;
	}

}
