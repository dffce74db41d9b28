/*
 * Checks the request layer against the StandIns HTTP server. setUp resets the shared queue and
 * sets user 1001 on the application. The test sends one ImSettingsRequest and one
 * ShowApi.getMyIshow call, waiting for each callback by draining the main looper. It asserts that
 * the request id comes back, that the callback ran on the main thread, and that the server's
 * stored state matches what was sent.
 */
package com.sylera.ishow.request;

import static org.junit.Assert.assertEquals;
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
import com.sylera.ishow.service.ShowApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import stubs.StandIns;

/**
 * The request layer: a ShowApi call and a BaseRequest subclass reach the server and bring its reply
 * back to the app's callback on the main thread.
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
		// The device request is checked against this user: the stored device below must carry
		// userid 1001.
		WoleApplication.getInstance().setUser(user);
	}

	@Test
	public void requestsReachTheServerAndTheReplyComesBack() throws Exception {
		// Setting ANDROID_ID fixes the key the server stores the device under, so the state can be
		// read back at devices.device42.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
		final AtomicReference<JSONObject> reply = new AtomicReference<JSONObject>();
		// One-element arrays let the anonymous callback write values the test reads afterwards,
		// since captured locals must be effectively final; -1 can't be mistaken for the 77 sent.
		final int[] code = { -1 };
		final boolean[] onMain = { false };
		new ImSettingsRequest().setDeviceToken(context, "3", 77, new RequestCallback() {
			public void onPreExecute() {
			}

			public void onPostExecute(int requestId, JSONObject result) {
				code[0] = requestId;
				// Recorded inside the callback, so a callback run on a background thread fails the
				// assertion below.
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
		// The token in the reply has to be the one the server stored for this device.
		assertEquals(device.getString("token"), reply.get().getString("token"));

		final AtomicReference<Result> user = new AtomicReference<Result>();
		// Request code 21 must come back on the Result, and hex2001 selects whose record is
		// returned.
		ShowApi.getMyIshow(new AQuery(context), 21, "hex2001", result -> user.set(result));
		await(user);
		assertEquals(21, user.get().getRequestCode());
		UserBean bean = (UserBean) user.get().getObject();
		assertEquals("Anchor One", bean.getNickname());
		assertEquals("hex2001", bean.getUser_hex());
	}

	private static void await(AtomicReference<?> value) throws InterruptedException {
		// At most 200 rounds of a 25 ms sleep, about 5 s, with the main looper drained each round
		// so posted callbacks run.
		for (int i = 0; i < 200 && value.get() == null; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull("no reply reached the callback", value.get());
	}
}
