/*
 * Plain holder for one face picture's id, upload time string, similarity flag and border-match
 * boolean, each read and written through its own getter and setter pair.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class FaceInfo extends Bean {
	private String picId;
	/** 0：不相似 1：相似 */
	private String compareFlag;
	//边框颜色 true-绿色 false-红色
	private boolean ifMatch;
	public boolean isIfMatch() {
		return ifMatch;
	}
	public void setIfMatch(boolean ifMatch) {
		this.ifMatch = ifMatch;
	}
	public String getPicUploadTime() {
		return picUploadTime;
	}
	public void setPicUploadTime(String picUploadTime) {
		this.picUploadTime = picUploadTime;
	}
	private String picUploadTime;
	public String getPicId() {
		return picId;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public String getCompareFlag() {
		return compareFlag;
	}
	/**
	 * Only stores the text; ifMatch is not derived from it and must be set separately through
	 * setIfMatch.
	 */
	public void setCompareFlag(String compareFlag) {
		this.compareFlag = compareFlag;
	}
	
}
