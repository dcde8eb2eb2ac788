/*
 * Holds one chapter of questions: its id, title, kemu, licenseType and the count of questions not
 * yet practised, each with a getter and setter.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

public class Chapter extends Bean {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private int kemu;
	private int count; // 未练习总数
	private String licenseType;
	/**
	 * lists and sql are public fields with no accessors, so callers read and write them directly;
	 * nothing in this class fills them.
	 */
	public List<Question> lists;
	public String sql;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getKemu() {
		return kemu;
	}

	public void setKemu(int kemu) {
		this.kemu = kemu;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}
}
