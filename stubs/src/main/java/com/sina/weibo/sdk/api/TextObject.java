package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text object (a vendor download that no registry serves), under
 * the obfuscated member names the app calls: g is the text.
 */
public class TextObject {
	public String g;
}
