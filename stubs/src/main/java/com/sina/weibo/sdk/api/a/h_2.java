package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's response handler (obfuscated name): a receives the response.
 */
public interface h_2 {
	void a(e_2 response);
}
