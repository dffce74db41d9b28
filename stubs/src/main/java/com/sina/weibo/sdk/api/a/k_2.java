package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's share request (obfuscated name): a is the transaction, b the
 * message.
 */
public class k_2 {
	public String a;
	public com.sina.weibo.sdk.api.h_2 b;
}
