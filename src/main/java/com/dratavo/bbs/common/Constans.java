/*
 * App-wide constants: the server base URL that request paths are appended to, plus storage and
 * certificate settings.
 */
package com.dratavo.bbs.common;

public class Constans {

	public static String URL = "http://bbs.example/";
	
	public static final String FILENAME = "andputname";

	public static final String DIR = "/SZGS";

	public static final int CERTIFICATE_SOURCE_ID = 1;
	public static final String CERTIFICATE_PASSWORD = "";

}
