package com.google.code.microlog4android.config;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for microlog4android's configurator (not served by any registry). The app's loggers
 * write through android.util.Log here, so configuring only records that it was asked for.
 */
public class PropertyConfigurator {
	private final Context context;

	private PropertyConfigurator(Context context) {
		this.context = context;
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator(context);
	}

	public void configure() {
		// No microlog.properties is read, unlike microlog4android's configure().
		Log.d("microlog4android", "configured for " + context.getPackageName());
	}
}
