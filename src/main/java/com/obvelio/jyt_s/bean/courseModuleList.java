/*
 * Request bean carrying a license type and a numeric subject type for a module-list request;
 * httpUrl() returns null.
 */
package com.obvelio.jyt_s.bean;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class courseModuleList extends JavaRequestBean {

	/**
	 *     licenseType:驾驶证类型
	 *      subjectType:科目类型
	 */

	private String licenseType;

	private int subjectType;

	public courseModuleList () {
	}

	/**
	 * Sets both fields in one step; the no-argument constructor leaves licenseType null and
	 * subjectType 0.
	 */
	public courseModuleList (String licenseType, int subjectType) {
		this.licenseType = licenseType;
		this.subjectType = subjectType;
	}

	public String getLicenseType () {
		return licenseType;
	}

	public void setLicenseType (String licenseType) {
		this.licenseType = licenseType;
	}

	public int getSubjectType () {
		return subjectType;
	}

	public void setSubjectType (int subjectType) {
		this.subjectType = subjectType;
	}

	@Override
	public String httpUrl () {
		return null;
	}
}
