/*
 * Holds one notice or system message record as plain fields with getters and setters, with no
 * validation or conversion. It also carries pageNo and pageSize, so the same object can hold
 * paging values next to the record's own data. Every date is kept as a String exactly as set, and
 * no parsing happens in this class. toString lists every field for logging or debugging.
 */
package com.obvelio.jyt_s.bean;

/**
 * 通知公告、系统消息
 */
public class Notice extends Bean {

	/**
	 * The SuId fields sit beside matching user-name fields for create, modify and delete, so each
	 * action keeps both an id and a display name.
	 */
	private String modifySuId;
	private String deleteSuId;

	/**
	 * Kept as a plain int; it defaults to 0 until a setter or deserializer assigns it.
	 */
	private int forceQuit;
	/**
	 * Paging values held in the same object as the record fields; both default to 0 when never
	 * set.
	 */
	private int pageSize;
	private String createUserName;
	private String ntName;
	private String content;
	private String noticeTitle;
	private String modifyUserName;
	private String areaName;
	private int pageNo;
	private String systemType;
	/**
	 * Dates stay as unparsed Strings, so any ordering or comparison must be done by the caller
	 * after parsing.
	 */
	private String createDate;
	private String deleteDate;
	private String expirationDate;
	private String modifyDate;
	private String createSuId;
	/**
	 * A numeric field like forceQuit and status; its values are not checked here.
	 */
	private int command;
	private String noticeId;
	private String areaCode;
	private String ntId;
	/**
	 * Held as a String, not a boolean, so callers must compare text to test it.
	 */
	private String deleted;
	private String deleteUserName;
	private String effectiveDate;

	/**
	 * An int field with no range check; any value passed to setStatus is stored as given.
	 */
	private int status;

	public String getModifySuId () {
		return modifySuId;
	}

	public void setModifySuId (String modifySuId) {
		this.modifySuId = modifySuId;
	}

	public String getDeleteSuId () {
		return deleteSuId;
	}

	public void setDeleteSuId (String deleteSuId) {
		this.deleteSuId = deleteSuId;
	}

	public int getForceQuit () {
		return forceQuit;
	}

	public void setForceQuit (int forceQuit) {
		this.forceQuit = forceQuit;
	}

	public int getPageSize () {
		return pageSize;
	}

	public void setPageSize (int pageSize) {
		this.pageSize = pageSize;
	}

	public String getCreateUserName () {
		return createUserName;
	}

	public void setCreateUserName (String createUserName) {
		this.createUserName = createUserName;
	}

	public String getNtName () {
		return ntName;
	}

	public void setNtName (String ntName) {
		this.ntName = ntName;
	}

	public String getContent () {
		return content;
	}

	public void setContent (String content) {
		this.content = content;
	}

	public String getNoticeTitle () {
		return noticeTitle;
	}

	public void setNoticeTitle (String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getModifyUserName () {
		return modifyUserName;
	}

	public void setModifyUserName (String modifyUserName) {
		this.modifyUserName = modifyUserName;
	}

	public String getAreaName () {
		return areaName;
	}

	public void setAreaName (String areaName) {
		this.areaName = areaName;
	}

	public int getPageNo () {
		return pageNo;
	}

	public void setPageNo (int pageNo) {
		this.pageNo = pageNo;
	}

	public String getSystemType () {
		return systemType;
	}

	public void setSystemType (String systemType) {
		this.systemType = systemType;
	}

	public String getCreateDate () {
		return createDate;
	}

	public void setCreateDate (String createDate) {
		this.createDate = createDate;
	}

	public String getDeleteDate () {
		return deleteDate;
	}

	public void setDeleteDate (String deleteDate) {
		this.deleteDate = deleteDate;
	}

	public String getExpirationDate () {
		return expirationDate;
	}

	public void setExpirationDate (String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getModifyDate () {
		return modifyDate;
	}

	public void setModifyDate (String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getCreateSuId () {
		return createSuId;
	}

	public void setCreateSuId (String createSuId) {
		this.createSuId = createSuId;
	}

	public int getCommand () {
		return command;
	}

	public void setCommand (int command) {
		this.command = command;
	}

	public String getNoticeId () {
		return noticeId;
	}

	public void setNoticeId (String noticeId) {
		this.noticeId = noticeId;
	}

	public String getAreaCode () {
		return areaCode;
	}

	public void setAreaCode (String areaCode) {
		this.areaCode = areaCode;
	}

	public String getNtId () {
		return ntId;
	}

	public void setNtId (String ntId) {
		this.ntId = ntId;
	}

	public String getDeleted () {
		return deleted;
	}

	public void setDeleted (String deleted) {
		this.deleted = deleted;
	}

	public String getDeleteUserName () {
		return deleteUserName;
	}

	public void setDeleteUserName (String deleteUserName) {
		this.deleteUserName = deleteUserName;
	}

	public String getEffectiveDate () {
		return effectiveDate;
	}

	public void setEffectiveDate (String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public int getStatus () {
		return status;
	}

	public void setStatus (int status) {
		this.status = status;
	}

	@Override
	public String toString () {
		// String fields are printed in single quotes and ints without them; a null String prints
		// as null with quotes around it. Content is printed in full, so long bodies make long log
		// lines.
		return "Notice{"
			+ "modifySuId='" + modifySuId + '\''
			+ ", deleteSuId='" + deleteSuId + '\''
			+ ", forceQuit=" + forceQuit
			+ ", pageSize=" + pageSize
			+ ", createUserName='" + createUserName + '\''
			+ ", ntName='" + ntName + '\''
			+ ", content='" + content + '\''
			+ ", noticeTitle='" + noticeTitle + '\''
			+ ", modifyUserName='" + modifyUserName + '\''
			+ ", areaName='" + areaName + '\''
			+ ", pageNo=" + pageNo
			+ ", systemType='" + systemType + '\''
			+ ", createDate='" + createDate + '\''
			+ ", deleteDate='" + deleteDate + '\''
			+ ", expirationDate='" + expirationDate + '\''
			+ ", modifyDate='" + modifyDate + '\''
			+ ", createSuId='" + createSuId + '\''
			+ ", command=" + command
			+ ", noticeId='" + noticeId + '\''
			+ ", areaCode='" + areaCode + '\''
			+ ", ntId='" + ntId + '\''
			+ ", deleted='" + deleted + '\''
			+ ", deleteUserName='" + deleteUserName + '\''
			+ ", effectiveDate='" + effectiveDate + '\''
			+ ", status=" + status
			+ '}';
	}
}
