/*
 * Gson target for one page of answers. The paging fields describe the page and content holds its
 * answers. Both classes are Serializable so they can be passed in intent extras.
 */
package com.dratavo.bbs.ask;

import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.Usermsg;

import java.io.Serializable;
import java.util.List;

/**
 * 回答列表（一页）的返回数据
 */
public class AnswerListResponse implements Serializable{
	public int totalPages;
	public int totalElements;
	public int numberOfElements;
	public int size;
	public int number;
	public boolean last;
	public boolean first;
	/**
	 * QuestionDetailActivity appends this list to its adapter's data on each load.
	 */
	public List<Content> content;

	/**
	 * Each answer carries its author and, optionally, the question it belongs to. MyAnswerAdapter
	 * hides the title when question is null.
	 */
	public class Content implements Serializable{
		public long id;
		public String content;
		public int agreeCount;
		public int againstCount;
		public int favouritesCount;
		public boolean anonymous;
		public String answerTime;
		public String updateTime;
		public int viewCount;
		public int commentCount;
		public Usermsg answerBy;
		public QuestionListResponse.Question question;
		public String excerpt;
	}
}
