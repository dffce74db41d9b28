/*
 * Checks what the main screen syncs at start-up for user 1001. Before the start, it logs into the
 * IM service as im2001 and sends im1001 one message, so the unread badge must show 1 once main
 * logs in with the password from the server. It then checks the update dialog's text and the
 * cached gift list. The push path is traced from device registration through the device id and the
 * started PushService to a connectivity broadcast. A separate MQTT client keeps publishing to the
 * device's topic until notification 1 appears. The second test opens main with a session the
 * server does not know and expects a logout and a login prompt.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.service.PushService;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.DataCache;
import com.sylera.ishow.view.GuideLoginDialog;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/**
 * What the main screen syncs at start-up: the IM account and its unread badge, the version
 * check, the push channel, the gift catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

	@Test
	public void startLogsIntoImChecksVersionRegistersPushAndCachesGifts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The ANDROID_ID set here is the key that the server's devices map uses for this device
		// later in the test.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1001");
		// before this start: an anchor in the cached contact list wrote to im1001
		UserInfo anchor = new UserInfo();
		anchor.setEm_user("im2001");
		// The cached contact list holds the sender im2001, whose message to im1001 is sent next.
		DataCache.getInstance().put("contactlist", new ArrayList<UserInfo>(java.util.Arrays.asList(anchor)));
		imLogin("im2001", "impass2001");
		EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
		hello.addBody(new TextMessageBody("hello"));
		hello.setReceipt("im1001");
		// The send is not awaited; the badge check below waits until the message shows as unread.
		EMChatManager.getInstance().sendMessage(hello, new Latch());

		MainActivity main = Screens.openMain("hex1001", "1001", null);
		TextView badge = (TextView) main.findViewById(R.id.tab_unread_msg_number);
		Screens.until(() -> badge.isShown());
		assertEquals("1", badge.getText().toString());
		// The IM password is the one the server gives for user 1001, so main has logged into IM
		// with its own account.
		assertEquals("impass1001", WoleApplication.getInstance().getUserPassword());

		// client version 1 < the server's: the update dialog with the server's description
		JSONObject version = StandIns.http().state().getJSONObject("version");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith(version.getString("Descriptions")));

		@SuppressWarnings("unchecked")
		ArrayList<GiftCatory> gifts = (ArrayList<GiftCatory>) DataCache.get(main).getObject("common_gift_key");
		assertEquals(StandIns.http().state().getJSONArray("gifts").length(), gifts.size());

		// push: the device token the server made for this device, then the MQTT channel named by it
		Screens.until(() -> AppPreferences.getInstance().getDeviceId() != null);
		String token = StandIns.http().state().getJSONObject("devices").getJSONObject("dev1001").getString("token");
		// The device id is "solnotor/" followed by the token the server created for dev1001; it is
		// also the MQTT topic published to below.
		assertEquals("solnotor/" + token, AppPreferences.getInstance().getDeviceId());
		Intent start;
		// Started services are skipped until one has ACTION_START; if none has it,
		// getNextStartedService returns null and the loop stops with an exception.
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!PushService.ACTION_START.equals(start.getAction()));
		// The service is created and given the start intent with flags 0 and start id 1, as the
		// system would deliver it.
		PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
		Intent online = new Intent(ConnectivityManager.CONNECTIVITY_ACTION); // the platform's sticky broadcast
		// Only the receiver whose class is named ConnectivityReceiver gets the broadcast, with the
		// service as its context.
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(online)) {
			if (receiver.getClass().getSimpleName().equals("ConnectivityReceiver")) {
				receiver.onReceive(service, online);
			}
		}
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MqttClient server = new MqttClient("tcp://127.0.0.1:" + StandIns.MQTT_PORT, "push-server", new MemoryPersistence());
		server.connect();
		// Messages are published with QoS 1 and no retain flag, so any sent before the service
		// subscribes are lost. Publishing is therefore repeated, up to 30 rounds of about 800 ms
		// each, until notification id 1 is posted.
		for (int i = 0; shadowOf(notices).getNotification(1) == null; i++) {
			assertTrue("no push arrived", i < 30);
			server.publish(AppPreferences.getInstance().getDeviceId(),
					"{\"type\":2,\"title\":\"Anchor One\",\"text\":\"is live\"}".getBytes("UTF-8"), 1, false);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Thread.sleep(300);
		}
		server.disconnect();
	}

	@Test
	public void aSessionTheServerDoesNotKnowIsLoggedOut() throws Exception {
		Screens.openMain("hex9999", "9999", null);
		Screens.until(() -> GuideLoginDialog.mGuideLoginDialog != null && GuideLoginDialog.mGuideLoginDialog.isShowing());
		// The unknown session 9999 clears the cached user before the login prompt is shown.
		assertNull(UserCache.getCachedUser());
		TextView title = (TextView) GuideLoginDialog.mGuideLoginDialog.findViewById(R.id.guide_title_tv);
		assertEquals("登录已失效，请重新登录", title.getText().toString());
	}

	/**
	 * Logs into the IM service and fails the test unless onSuccess arrives within five seconds.
	 */
	private static void imLogin(String user, String password) throws InterruptedException {
		Latch done = new Latch();
		EMChatManager.getInstance().login(user, password, done);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/**
	 * A one-count latch that only onSuccess releases; an error leaves it closed, so a waiting
	 * await times out instead of passing.
	 */
	private static class Latch extends CountDownLatch implements EMCallBack {
		Latch() {
			super(1);
		}

		public void onSuccess() {
			countDown();
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	}
}
