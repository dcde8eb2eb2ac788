/*
 * Holds training data in nested, field-only beans: the match and limit flags, the next step to
 * take, and a list of modules. All flags are Strings, not booleans, so callers test them by
 * comparing text. Lists are returned and stored as the same reference the caller passes in, with
 * no copy.
 */
package com.obvelio.jyt_s.bean;

import java.util.List;

public class TrianData {

	/**
	 * Flags held as text; a missing value stays null, not false.
	 */
	private String isMatch;
	/**
	 * Null until set, so callers must check before reading the next-step fields.
	 */
	private NextProcessBean nextProcess;
	private String isLimited;
	/**
	 * The getter returns this exact list, so changes made by a caller show up in this object.
	 */
	private List<ModuleListBean> moduleList;

	public String getIsMatch () {
		return isMatch;
	}

	public void setIsMatch (String isMatch) {
		this.isMatch = isMatch;
	}

	public NextProcessBean getNextProcess () {
		return nextProcess;
	}

	public void setNextProcess (NextProcessBean nextProcess) {
		this.nextProcess = nextProcess;
	}

	public String getIsLimited () {
		return isLimited;
	}

	public void setIsLimited (String isLimited) {
		this.isLimited = isLimited;
	}

	public List<ModuleListBean> getModuleList () {
		return moduleList;
	}

	public void setModuleList (List<ModuleListBean> moduleList) {
		this.moduleList = moduleList;
	}

	/**
	 * Describes the next step as four Strings; totalHours is text too, so it must be parsed before
	 * any arithmetic.
	 */
	public static class NextProcessBean {

		private String nextModule;
		private String nextSubjectType;
		private String nextProcess;
		private String totalHours;

		public String getNextModule () {
			return nextModule;
		}

		public void setNextModule (String nextModule) {
			this.nextModule = nextModule;
		}

		public String getNextSubjectType () {
			return nextSubjectType;
		}

		public void setNextSubjectType (String nextSubjectType) {
			this.nextSubjectType = nextSubjectType;
		}

		public String getNextProcess () {
			return nextProcess;
		}

		public void setNextProcess (String nextProcess) {
			this.nextProcess = nextProcess;
		}

		public String getTotalHours () {
			return totalHours;
		}

		public void setTotalHours (String totalHours) {
			this.totalHours = totalHours;
		}
	}

	/**
	 * One module's settings; int fields default to 0 when absent, and Strings default to null.
	 */
	public static class ModuleListBean {

		private String value;
		private String licenseType;
		private int frequency;
		private String subjectType;
		private int totalTime;
		/**
		 * The element type is left open, so callers must cast each chapter to use it.
		 */
		private List<?> chapters;
		private String mid;

		private int facePicTime;
		private int unitCount;

		/**
		 * An order flag stored as text, like the flags of the outer class.
		 */
		private String isInOrder;
		private int uploadFrequency;

		public String getIsInOrder () {
			return isInOrder;
		}

		public void setIsInOrder (String isInOrder) {
			this.isInOrder = isInOrder;
		}

		public int getFacePicTime () {
			return facePicTime;
		}

		public void setFacePicTime (int facePicTime) {
			this.facePicTime = facePicTime;
		}

		public int getUnitCount () {
			return unitCount;
		}

		public void setUnitCount (int unitCount) {
			this.unitCount = unitCount;
		}

		public int getUploadFrequency () {
			return uploadFrequency;
		}

		public void setUploadFrequency (int uploadFrequency) {
			this.uploadFrequency = uploadFrequency;
		}

		public String getMid () {
			return mid;
		}

		public void setMid (String mid) {
			this.mid = mid;
		}

		public int getTotalTime () {
			return totalTime;
		}

		public void setTotalTime (int totalTime) {
			this.totalTime = totalTime;
		}

		public String getValue () {
			return value;
		}

		public void setValue (String value) {
			this.value = value;
		}

		public String getLicenseType () {
			return licenseType;
		}

		public void setLicenseType (String licenseType) {
			this.licenseType = licenseType;
		}

		public int getFrequency () {
			return frequency;
		}

		public void setFrequency (int frequency) {
			this.frequency = frequency;
		}

		public String getSubjectType () {
			return subjectType;
		}

		public void setSubjectType (String subjectType) {
			this.subjectType = subjectType;
		}

		public List<?> getChapters () {
			return chapters;
		}

		public void setChapters (List<?> chapters) {
			this.chapters = chapters;
		}
	}
}
