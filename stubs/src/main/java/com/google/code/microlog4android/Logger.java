package com.google.code.microlog4android;

/**
 * Stand-in for microlog4android's logger (not served by any registry): a named logger; the app
 * only asks for it.
 */
public class Logger {
	private final String name;

	Logger(String name) {
		this.name = name;
	}
}
