package com.sina.weibo.sdk.a;

/**
 * Stand-in for the Weibo SDK's access token (obfuscated name): a() says whether it is still
 * valid, that is, it has a token and has not expired.
 */
public class a_2 {
	private final String token;
	private final long expiresAt;

	public a_2(String token, long expiresAt) {
		this.token = token;
		this.expiresAt = expiresAt;
	}

	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAt;
	}
}
