package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's web settings, on the platform WebView's settings.
 */
public class WebSettings {
	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setJavaScriptEnabled(boolean enabled) {
		settings.setJavaScriptEnabled(enabled);
	}

	public void setDomStorageEnabled(boolean enabled) {
		settings.setDomStorageEnabled(enabled);
	}

	public void setUserAgentString(String userAgent) {
		settings.setUserAgentString(userAgent);
	}

	/** The platform WebView no longer has an application cache, so there is none to switch. */
	public void setAppCacheEnabled(boolean enabled) {
	}

	public void setCacheMode(int mode) {
		settings.setCacheMode(mode);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		settings.setLoadWithOverviewMode(overview);
	}
}
