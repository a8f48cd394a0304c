/*
 * Gson target for one entry of the categories response. Its id and name are handed on to the
 * category screen.
 */
package com.dratavo.bbs.find;

/**
 * 发现页的问题分类
 */
public class FindCategoryResponse {
	public long id;
	public String name;
	public String icon;
	public String description;
}
