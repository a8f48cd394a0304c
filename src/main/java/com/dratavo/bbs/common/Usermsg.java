/*
 * User profile fields filled from server JSON, such as a comment's author, made serializable.
 */
package com.dratavo.bbs.common;

import java.io.Serializable;

/**
 * 用户信息
 * @title Usermsg.java
 * @package com.dratavo.bbs.common
 */
public class Usermsg implements Serializable{
	public String nickname;
	public String id;
	public String userName;
	public String createTime;
	public String avatar;
	public String mobilePhone;
}
