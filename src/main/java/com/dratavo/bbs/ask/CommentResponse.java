/*
 * Gson target for one page of comments, holding page flags, the total count and each comment with
 * its author.
 */
package com.dratavo.bbs.ask;

import com.dratavo.bbs.common.Usermsg;

import java.util.List;

/**
 * 评论列表数据返回类
 * @package com.dratavo.bbs.ask
 */
public class CommentResponse {
	public int totalElements;
	public boolean first;
	public boolean last;
	public List<Content> content;
	
	public class Content {
		public long id;
		public String message;
		public Usermsg commentBy;
		public String commentTime;
	}
	
}
