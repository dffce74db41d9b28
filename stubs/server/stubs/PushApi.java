package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the background part of the app's server: crash reports (kept in data.json's
 * "debugLogs") and the download of the new version's package at the version's DownloadAddress.
 */
class PushApi implements HttpStandIn.Area {
	private final HttpStandIn server;

	PushApi(HttpStandIn server) {
		this.server = server;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		if (!"sendDebugLog".equals(action)) {
			return null;
		}
		if (HttpStandIn.isEmpty(p.get("log"))) {
			return HttpStandIn.answer(0, "log missing");
		}
		server.state().getJSONArray("debugLogs").put(new JSONObject().put("log", p.get("log"))
				.put("userid", user == null ? "" : user.getString("userid")));
		return HttpStandIn.ok();
	}

	/** The package of the server's current version when url is its download address, else null. */
	static byte[] download(JSONObject state, String url) throws IOException, JSONException {
		JSONObject version = state.getJSONObject("version");
		if (!url.equals(version.getString("DownloadAddress"))) {
			return null;
		}
		ByteArrayOutputStream apk = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(apk)) {
			zip.putNextEntry(entry("version"));
			zip.write(("VersionCode=" + version.getString("VersionCode") + "\n").getBytes(StandardCharsets.UTF_8));
			// a body large enough for the app's progress steps, different for each version
			byte[] body = new byte[64 * 1024];
			new Random(version.getInt("VersionCode")).nextBytes(body);
			zip.putNextEntry(entry("body"));
			zip.write(body);
		}
		return apk.toByteArray();
	}

	/** An entry with a fixed time, so that the same version is the same package each time. */
	private static ZipEntry entry(String name) {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(0);
		return entry;
	}
}
