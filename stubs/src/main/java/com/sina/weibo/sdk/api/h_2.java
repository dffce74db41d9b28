package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's multi-part message (obfuscated name): a is its text, b its image.
 */
public class h_2 {
	public TextObject a;
	public ImageObject b;
}
