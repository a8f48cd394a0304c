/*
 * Static helpers that read and write the logged-in user's details in one private SharedPreferences
 * file named by USERMSG. Every setter opens an editor and commits at once. Every getter returns a
 * fixed default when its key is absent, so a value can be read before anything has been saved.
 * cleanUserMsg wipes the whole file, after which all getters fall back to their defaults.
 */
package com.dratavo.bbs.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPrefrence缓存工具类
 * 
 * @title CacheUtils.java
 */
public class CacheUtils {

	/**
	 * Name of the single preferences file; the constants below are keys inside it and must stay
	 * distinct, or one value overwrites another.
	 */
	public static final String USERMSG = "lggsuser";
	public static final String ISREMEMBERPWD = "isrempwd";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String USERID = "UserId";
	public static final String AVATAR = "avatar";
	public static final String TELPHONE = "telphone";
	public static final String AUTHORIZATION = "author";

	public static void saveUserID(Context c, long id) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putLong(USERID, id);
		// commit writes synchronously on the calling thread; its boolean result is ignored here
		// and in the other setters.
		edit.commit();
	}

	/**
	 * 登陆成功的id
	 * 
	 * @param c
	 */
	public static long getUserId(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		// Returns -1 when no id was ever saved or after cleanUserMsg cleared the file.
		long userId = share.getLong(USERID, -1);
		return userId;
	}

	/**
	 * 是否记住用户名及密码
	 * 
	 * @param c
	 */
	public static void saveIsRememberPwd(Context c, boolean isrempd) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putBoolean(ISREMEMBERPWD, isrempd);
		edit.commit();
	}

	public static boolean getIsRememberPwd(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		// Defaults to false, so remembering credentials is off until saveIsRememberPwd(true) is
		// called.
		boolean isRememberPwd = share.getBoolean(ISREMEMBERPWD, false);
		return isRememberPwd;
	}

	/**
	 * 保存手机号
	 * */
	public static void saveTelphone(Context c, String telnumber) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(TELPHONE, telnumber);
		edit.commit();
	}

	/**
	 * 获取手机号
	 * */
	public static String getTelphone(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		// Returns "" when nothing is stored, so an unsaved number cannot be told apart from one
		// saved as an empty string.
		String telNumber = share.getString(TELPHONE, "");
		return telNumber;
	}

	/**
	 * 保存上次登录成功的用户名
	 * */
	public static void saveUserName(Context c, String username) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(USERNAME, username);
		edit.commit();
	}

	/**
	 * 保存密码
	 * 
	 * @param c
	 * @param password
	 */
	public static void savePassWord(Context c, String password) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(PASSWORD, password);
		edit.commit();
	}

	/**
	 * 获取密码
	 * 
	 * @param c
	 */
	public static String getPassWord(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		String password = share.getString(PASSWORD, "");
		// Returns "" when no password was saved, the same default as the other string getters.
		return password;
	}

	/**
	 * 得到上次登录成功的用户名
	 * */
	public static String getUserName(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		String userName = share.getString(USERNAME, "");
		return userName;
	}

	/**
	 * 清除本地的用户信息
	 * */
	public static void cleanUserMsg(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		share.getLong(USERID, 404);
		// clear removes every key in this file, including the remember flag, user name, password,
		// avatar and author, not only the user id.
		edit.clear();
		edit.commit();
	}

	/**
	 * The avatar is stored as a plain string under AVATAR and read back by getAvatar.
	 */
	public static void saveAvatar(Context c, String avatarbitmap) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(AVATAR, avatarbitmap);
		edit.commit();
	}

	public static String getAvatar(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		String avatarBitmap = share.getString(AVATAR, "");
		return avatarBitmap;
	}
	
	public static void saveAuthor(Context c, String author){
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		// Kept under the key AUTHORIZATION in the same file, so cleanUserMsg also removes it.
		edit.putString(AUTHORIZATION, author);
		edit.commit();
	}
	
	public static String getAuthor(Context c) {
		SharedPreferences share = c.getSharedPreferences(USERMSG,
				Context.MODE_PRIVATE);
		String author = share.getString(AUTHORIZATION, "");
		// Returns "" when no value has been saved or after the file was cleared.
		return author;
	}
	
}
