/*
 * Holds a category's question-list reply: a count, one featured question and the paged questions.
 */
package com.dratavo.bbs.find;

import com.dratavo.bbs.common.QuestionListResponse;

/**
 * 分类问答列表的返回数据
 * 
 */
public class CategoryQuestionListResponse {

	public int hotAnswerCount;

	public QuestionListResponse.Question gloryAnswer;

	public QuestionListResponse questions;

}
