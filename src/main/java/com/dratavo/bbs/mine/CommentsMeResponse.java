/*
 * Gson target for the my-comments reply: a last-page flag and a list of comments. Each comment
 * links the commented answer's excerpt and id and the commenter's id, avatar, nickname and
 * creation time.
 */
package com.dratavo.bbs.mine;

import java.util.List;

/**
 * 封装我的评论的Respons对象
 * 
 * 
 */
public class CommentsMeResponse {

	public boolean last;// 是否是最后一页

	public List<ContentQestion> content;

	public class ContentQestion {
		public String message;

		public String commentTime;

		public int id;

		public Answer answer;

		public CommentBy commentBy;

	}

	public class Answer {
		public String excerpt; // 摘要

		public long id;// 回答ID
	}

	public class CommentBy {
		public long id;// 发表评论者id

		public String avatar; // 评论者头像URL

		public String nickname;// 评论者昵称

		public String createTime;// 创建时间

	}

}
