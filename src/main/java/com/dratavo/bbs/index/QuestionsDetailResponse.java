/*
 * Plain holder for the values one hot row on the home page displays: a label, area, user name,
 * avatar, title, answer and like counts, and ask time. IndexFragment fills a row's views from its
 * getters.
 */
package com.dratavo.bbs.index;

/**
 * 首页热门问答一行的数据
 */
public class QuestionsDetailResponse {

	/**
	 * Text shown in the row's score slot, the caption passed in with the question.
	 */
	private String tag;
	private String area;
	private String username;
	private String avatar;
	private long areaid;
	private String title;
	private long questionid;
	/**
	 * Answer count. The row shows it formatted by caculateLikeNum, followed by the answers label.
	 */
	private int responsesum;
	/**
	 * Like count. The row shows it formatted by caculateLikeNum, followed by the like suffix.
	 */
	private int zansum;
	/**
	 * Ask time, kept as a string. The row passes it to caculateTime together with the current
	 * time.
	 */
	private String askTime;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAreaid(long areaid) {
		this.areaid = areaid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setQuestionid(long questionid) {
		this.questionid = questionid;
	}

	public int getResponsesum() {
		return responsesum;
	}

	public void setResponsesum(int responsesum) {
		this.responsesum = responsesum;
	}

	public int getZansum() {
		return zansum;
	}

	public void setZansum(int zansum) {
		this.zansum = zansum;
	}

	public String getAskTime() {
		return askTime;
	}

	public void setAskTime(String askTime) {
		this.askTime = askTime;
	}
}
