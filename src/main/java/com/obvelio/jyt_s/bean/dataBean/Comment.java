/*
 * Plain data holder for one comment: its text and time, the author's id, user name, nickname and
 * avatar, plus emptyTag and emptyTxt, with getters and setters and no logic.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * 评论信息
 */
public class Comment extends Bean {

	private String comment; // 评论
	private String comment_time; // 评论时间
	private String UserID; // 用户id
	private String USER_NAME; // 用户名
	private String NICK_NAME; // 用户昵称
	private String headImage; // 头像
	/**
	 * emptyTag is an int that reads 0 until it is set. The class never ties it to emptyTxt or
	 * comment, so keeping those three consistent falls to callers.
	 */
	private int emptyTag;// 空白评论标
	private String emptyTxt;

	public String getEmptyTxt() {
		return emptyTxt;
	}

	public void setEmptyTxt(String emptyTxt) {
		this.emptyTxt = emptyTxt;
	}

	public int getEmptyTag() {
		return emptyTag;
	}

	public void setEmptyTag(int emptyTag) {
		this.emptyTag = emptyTag;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public String getNICK_NAME() {
		return NICK_NAME;
	}

	public void setNICK_NAME(String NICK_NAME) {
		this.NICK_NAME = NICK_NAME;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

}
