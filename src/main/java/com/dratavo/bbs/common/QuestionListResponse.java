/*
 * Gson target for one page of questions. The same Question type also holds answer fields (author,
 * time, excerpt, counts and the parent question), so one list type can carry either kind of row.
 * The nested types are Serializable, so a Question can be passed whole through an intent, as
 * QuestionDetailActivity expects.
 */
package com.dratavo.bbs.common;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表（一页）的返回数据，回答也以Question的形式出现
 */
public class QuestionListResponse {

	public boolean last;

	public List<Question> content;

	/**
	 * For a question the ask fields are filled. For an answer the answer fields are filled and
	 * question points to its parent.
	 */
	public static class Question implements Serializable {
		public long id;
		public String title;
		public int rewardScore;
		public Status status;
		public Usermsg askBy;
		public String askTime;
		public int answerCount;
		public Category category;
		// 回答的字段
		public Usermsg answerBy;
		public String answerTime;
		public String excerpt;
		public int agreeCount;
		public int commentCount;
		public Question question;
	}

	public static class Status implements Serializable {
		public String description;
	}

	public static class Category implements Serializable {
		public long id;
		public String name;
	}
}
