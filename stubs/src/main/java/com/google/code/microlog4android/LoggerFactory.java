package com.google.code.microlog4android;

/**
 * Stand-in for microlog4android's logger factory: hands out a logger named after the tag or class.
 */
public class LoggerFactory {

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(type.getName());
	}
}
