/*
 * Holds three questions for the home page's hot section: hotQuestion, hotAnswer and myQuestion.
 */
package com.dratavo.bbs.index;

import com.dratavo.bbs.common.QuestionListResponse;

/**
 * 首页热门问答的返回数据
 * 
 */
public class IndexHotResponse {

	public QuestionListResponse.Question hotQuestion;

	public QuestionListResponse.Question hotAnswer;

	public QuestionListResponse.Question myQuestion;

}
