package com.sylera.ishow.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.androidquery.AQuery;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.callback.SearchCallback;
import com.sylera.ishow.service.ShowApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.HttpStandIn;
import stubs.StandIns;

/**
 * The request layer: a ShowApi call and a BaseRequest subclass reach the server and bring its reply
 * back to the app's callback on the main thread; requests carry the signature of §3.2.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		Screens.newProcess();
		context = RuntimeEnvironment.getApplication();
		UserBean user = new UserBean();
		user.setUserid("1001");
		user.setUser_hex("hex1001");
		WoleApplication.getInstance().setUser(user);
	}

	@Test
	public void requestsReachTheServerAndTheReplyComesBack() throws Exception {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
		final AtomicReference<JSONObject> reply = new AtomicReference<JSONObject>();
		final int[] code = { -1 };
		final boolean[] onMain = { false };
		new ImSettingsRequest().setDeviceToken(context, "3", 77, new RequestCallback() {
			public void onPreExecute() {
			}

			public void onPostExecute(int requestId, JSONObject result) {
				code[0] = requestId;
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
				reply.set(result);
			}

			public void onError(int requestId, Exception error) {
				throw new AssertionError(error);
			}
		});
		await(reply);
		assertEquals(77, code[0]);
		assertTrue(onMain[0]);
		assertEquals(1, reply.get().getInt("status"));
		// the server keeps the device under the id the app sent, for the user whose user_hex it sent
		JSONObject device = StandIns.http().state().getJSONObject("devices").getJSONObject("device42");
		assertEquals("3", device.getString("type"));
		assertEquals("1001", device.getString("userid"));
		assertEquals(device.getString("token"), reply.get().getString("token"));

		final AtomicReference<Result> user = new AtomicReference<Result>();
		ShowApi.getMyIshow(new AQuery(context), 21, "hex2001", result -> user.set(result));
		await(user);
		assertEquals(21, user.get().getRequestCode());
		UserBean bean = (UserBean) user.get().getObject();
		assertEquals("Anchor One", bean.getNickname());
		assertEquals("hex2001", bean.getUser_hex());
	}

	@Test
	public void requestsAreSignedAndTheServerChecksTheSignature() throws Exception {
		// POST parameters, as BaseRequest sends them through HttpClient2
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getUserinfo");
		SearchCallback.signParams(params);
		assertEquals("Phone/Android", params.get("action"));
		assertEquals("hex1001", params.get("user_hex"));
		assertTrue(HttpStandIn.signed(params));
		assertEquals("Viewer One", post(params).getJSONObject("data").getString("nickname"));
		// a value changed after signing no longer matches the token
		params.put("user_hex", "hex2001");
		assertNotEquals(1, post(params).getInt("errorcode"));

		// a GET url, as ShowApi signs it
		String url = ShowApi.buildUrl(context, "http://www.liveshow.example/index.php?action=Phone/Android"
				+ "&do=getUserinfo&user_hex=hex1001&client_info=" + ShowApi.getClientInfo());
		assertTrue(HttpStandIn.signed(HttpStandIn.parse(url.substring(url.indexOf('?') + 1), false)));
	}

	private static JSONObject post(Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://www.host.example/index.php").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static void await(AtomicReference<?> value) throws InterruptedException {
		for (int i = 0; i < 200 && value.get() == null; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull("no reply reached the callback", value.get());
	}
}
