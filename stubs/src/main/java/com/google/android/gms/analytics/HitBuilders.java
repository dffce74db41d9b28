package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders: a screen-view hit as a map of its fields.
 */
public class HitBuilders {

	public static class AppViewBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public AppViewBuilder setNewSession() {
			// The real builder keys these &sc and &cd plus index.
			hit.put("sessionControl", "start");
			return this;
		}

		public AppViewBuilder setCustomDimension(int index, String value) {
			hit.put("dimension" + index, value);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
