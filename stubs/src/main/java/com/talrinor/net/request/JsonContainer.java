// Stand-in for the pay SDK's internals: turns reply JSON into the requested type.
package com.talrinor.net.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonContainer {
	private JsonContainer() {
	}

	public static Object parse(Gson gson, String json, Type type) {
		return gson.fromJson(json, type);
	}
}
