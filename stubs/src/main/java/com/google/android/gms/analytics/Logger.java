package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' logger: it has nothing to log.
 */
public class Logger {
	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	public void setLogLevel(LogLevel level) {
	}
}
