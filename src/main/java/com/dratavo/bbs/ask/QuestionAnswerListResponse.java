/*
 * Pairs one page of answers with the best answer for a question, serializable as a single object.
 */
package com.dratavo.bbs.ask;

import com.dratavo.bbs.common.QuestionListResponse;

import java.io.Serializable;

/**
 * 
 * @描述 问题回答列表数据返回实体类
 *
 */
public class QuestionAnswerListResponse implements Serializable {
	public AnswerListResponse pageAnswers;
	public QuestionListResponse.Question bestAnswer;
}
