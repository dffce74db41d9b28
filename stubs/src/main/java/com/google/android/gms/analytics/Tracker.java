package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker: hits are sent nowhere.
 */
public class Tracker {

	public void setScreenName(String name) {
	}

	public void send(Map<String, String> hit) {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setAppVersion(String version) {
	}
}
