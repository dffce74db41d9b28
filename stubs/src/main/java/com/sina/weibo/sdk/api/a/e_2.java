package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's response (obfuscated name): b is the error code, 0 shared,
 * 1 cancelled, 2 failed.
 */
public class e_2 {
	public int b;
}
