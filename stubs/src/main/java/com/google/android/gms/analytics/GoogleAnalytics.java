package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (its Play services library isn't served with the app): it hands
 * out loggers and trackers, which record and send nothing.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The tracking id is ignored; a real tracker sends hits to it.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
