/*
 * Converts one question from a question-list reply into the detail object the home page shows. It
 * copies the title, id, counts, ask time, category name and id, and the asker's nickname and
 * avatar, and attaches the given tag.
 */
package com.dratavo.bbs.common.util;

import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.index.QuestionsDetailResponse;

/**
 * 将各类问题统一的处理
 * 
 */

public class HomeDataUtils {

	/**
	 * 首页问答数据处理
	 * 
	 * @param question
	 *            问题数据
	 * @param tag
	 *            标签
	 * @return 转换后的问题详情
	 */
	public static QuestionsDetailResponse dealWithData(
			QuestionListResponse.Question question, String tag) {
		// question, question.category and question.askBy must all be non-null, since their fields
		// are read directly.
		QuestionsDetailResponse response = new QuestionsDetailResponse();
		response.setTag(tag);
		response.setArea(question.category.name);
		response.setUsername(question.askBy.nickname);
		response.setAvatar(question.askBy.avatar);
		response.setAreaid(question.category.id);
		response.setTitle(question.title);
		response.setQuestionid(question.id);
		response.setResponsesum(question.commentCount);
		response.setZansum(question.agreeCount);
		response.setAskTime(question.askTime);
		return response;
	}
}
