/*
 * Exercises the push service, the update service and the crash report under Robolectric, against a
 * local MQTT broker on StandIns.MQTT_PORT. The first test uses the app's stored device id as the
 * topic and publishes one push per type from a Paho client acting as the server. It fires each
 * notification's content intent, checks the screen started and its extra, then covers the
 * keep-alive alarm, losing and regaining the network, and the app's interval alarm. The update
 * tests share acceptUpdate, which accepts the main screen's version dialog and runs the
 * UpdateService it started. The crash test throws on a background thread and agrees to send the
 * report.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.service.PushService;
import com.sylera.ishow.service.UpdateService;
import com.sylera.ishow.util.AppPreferences;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/**
 * Pushes through the broker become notifications whose tap opens the screen their type
 * names, with the keep-alive and the reconnect; the update download; the crash report.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	@Test
	public void pushesArriveAsNotificationsAndTheirTapOpensTheScreenTheirTypeNames() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// ANDROID_ID is set before openMain, ahead of the app recording its device id, which then
		// serves as the push topic.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-push-h");
		Screens.openMain("hex1001", "1001", null);
		Screens.until(() -> AppPreferences.getInstance().getDeviceId() != null);
		String topic = AppPreferences.getInstance().getDeviceId();

		// the phone restarts, then is unlocked: each broadcast starts the push service
		shadowOf(app).clearStartedServices();
		for (String action : new String[] { Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT }) {
			app.sendBroadcast(new Intent(action));
			ShadowLooper.idleMainLooper();
			assertEquals(PushService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
		}
		// Robolectric only records start requests, so the service is created and started here by
		// hand.
		ServiceController<PushService> running = Robolectric.buildService(PushService.class,
				new Intent(PushService.ACTION_START)).create().startCommand(0, 1);
		PushService service = running.get();
		// The connectivity broadcast makes the service act on the current, online network.
		networkChanged(service);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MqttClient server = new MqttClient("tcp://127.0.0.1:" + StandIns.MQTT_PORT, "push-server-h", new MemoryPersistence());
		server.connect();

		// Each row holds the type, the expected activity, an extra key and the expected value; a
		// null key skips the extra check, and types 6 and 8 expect their own number back under
		// common_key.
		Object[][] screens = { { 1, LiveRoomActivity.class, "anchorid", "2002" }, { 2, MainActivity.class, null, null },
				{ 3, AdsWebViewActivity.class, "url", "http://www.liveshow.example/index.php?action=event" },
				{ 4, PayWebViewActivity.class, null, null }, { 5, GiftActivity.class, null, null },
				{ 6, MainActivity.class, "common_key", 6 }, { 7, NewAnchorInfoActivity.class, "common_key", "2002" },
				{ 8, GiftActivity.class, "common_key", 8 } };
		Notification shown = null;
		for (Object[] screen : screens) {
			// Every push carries room id 2002 and the url from the type 3 row, so each type finds
			// the fields it reads; only type 7 carries an image.
			shown = push(server, topic, "{\"type\":" + screen[0] + ",\"title\":\"Anchor Two\",\"text\":\"push "
					+ screen[0] + "\",\"room_user_id\":\"2002\",\"url\":\"" + screens[2][3] + "\",\"img\":\""
					+ (screen[0].equals(7) ? "http://x1.img.example/face/2002.png" : "") + "\"}");
			// The content view is inflated against the application to read the title, and
			// contentIntent.send starts the screen, which Robolectric records.
			View view = shown.contentView.apply(app, null);
			assertEquals("Anchor Two", ((TextView) view.findViewById(R.id.tv_notify_title)).getText().toString());
			shown.contentIntent.send();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(((Class<?>) screen[1]).getName(), opened.getComponent().getClassName());
			if (screen[2] != null) {
				assertEquals(screen[3], opened.getExtras().get((String) screen[2]));
			}
		}

		// the keep-alive alarm, every minute, sends the device id to the broker
		List<String> alive = new CopyOnWriteArrayList<String>();
		server.subscribe(PushService.packagePrefix + "/keepalive", (t, message) -> alive.add(new String(message.getPayload())));
		ShadowAlarmManager.ScheduledAlarm keepAlive = alarm(app, "tokudu.KEEP_ALIVE");
		assertEquals(60 * 1000, keepAlive.getIntervalMs());
		// Running the alarm's saved Intent through onStartCommand plays the alarm firing, and the
		// broker must then receive the topic on the keepalive subject.
		service.onStartCommand(shadowOf(keepAlive.operation).getSavedIntent(), 0, 2);
		Screens.until(() -> alive.contains(topic));

		// offline, the connection is dropped and what is sent meanwhile is lost; online again, it reconnects
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network announced, a push published afterwards must not replace
		// notification 1, so the last typed push stays the same object.
		shadowOf(network).setActiveNetworkInfo(null);
		networkChanged(service);
		server.publish(topic, "{\"type\":2,\"title\":\"Anchor Two\",\"text\":\"while offline\"}".getBytes("UTF-8"), 1, false);
		// One second of looper time plus a real second of sleep gives the broker threads time to
		// deliver, had the connection still been up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Thread.sleep(1000);
		assertSame(shown, shadowOf(notices).getNotification(1));
		shadowOf(network).setActiveNetworkInfo(online);
		// Restoring the earlier NetworkInfo and announcing it lets the service reconnect; push
		// republishes until the new text shows.
		networkChanged(service);
		push(server, topic, "{\"type\":2,\"title\":\"Anchor Two\",\"text\":\"back online\"}");
		server.disconnect();
		running.destroy();

		// the app's own repeating alarm arms itself when its action first arrives
		app.sendBroadcast(new Intent("com.sylera.ishow.action.ALARM_INTERVAL"));
		ShadowLooper.idleMainLooper();
		ShadowAlarmManager.ScheduledAlarm tick = alarm(app, "com.sylera.ishow.action.ALARM_INTERVAL");
		assertTrue(shadowOf(tick.operation).isBroadcast());
		assertEquals(60 * 1000, tick.getIntervalMs());
	}

	@Test
	public void acceptedUpdateDownloadsTheNewVersionThenOpensItsInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UpdateService update = acceptUpdate();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// the download runs on its own thread; its progress shows until the main thread hears it is done
		for (int i = 0; shadowOf(notices).getNotification(0) == null; i++) {
			assertTrue("no progress shown", i < 200);
			Thread.sleep(20);
		}
		Notification progress = shadowOf(notices).getNotification(0);
		assertEquals("iShow 正在更新中", progress.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The progress text ends in a percent sign, e.g. 42%.
		assertTrue(progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("%"));

		Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match, byte for byte, what the server's DownloadAddress serves;
		// after that the progress notice is gone and the service has stopped itself.
		try (InputStream served = new URL(StandIns.http().state().getJSONObject("version").getString("DownloadAddress")).openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		}
		assertNull(shadowOf(notices).getNotification(0));
		assertTrue(shadowOf(update).isStoppedBySelf());
	}

	@Test
	public void updateFromAnAddressTheServerNoLongerHasInstallsNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject version = StandIns.http().state().getJSONObject("version");
		String address = version.getString("DownloadAddress");
		try {
			// The address is changed to a -next.apk name only after the dialog is accepted, so the
			// download asks for a file the server does not serve; finally restores it for other
			// tests.
			UpdateService update = acceptUpdate(() -> version.put("DownloadAddress", address.replace(".apk", "-next.apk")));
			Screens.until(() -> shadowOf(update).isStoppedBySelf());
		} finally {
			version.put("DownloadAddress", address);
		}
		// No install screen starts and no progress notice remains, while the stored download url
		// stays non-empty.
		assertNull(shadowOf(app).getNextStartedActivity());
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notices).getNotification(0));
		assertFalse(AppPreferences.getInstance().getDownloadUrl().isEmpty());
	}

	@Test
	public void aCrashIsReportedWhenTheUserAgrees() throws Exception {
		Screens.openMain("hex1001", "1001", null);
		// The report count is taken before the crash, so the new report is found at index before.
		int before = StandIns.http().state().getJSONArray("debugLogs").length();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("push test crash");
		});
		crash.start();
		// join ensures the uncaught exception has passed through the thread's handler before the
		// dialog is awaited.
		crash.join();
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("是否同意将崩溃信息提交到我秀?"));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> StandIns.http().state().optJSONArray("debugLogs").length() > before);
		JSONObject report = StandIns.http().state().getJSONArray("debugLogs").getJSONObject(before);
		// The report's log starts with the exception's class and message and carries the logged-in
		// user 1001.
		assertTrue(report.getString("log").startsWith("java.lang.IllegalStateException: push test crash"));
		assertEquals("1001", report.getString("userid"));
	}

	/**
	 * A step that may throw checked exceptions, so the lambda given to acceptUpdate can write
	 * JSON.
	 */
	private interface Step {
		void run() throws Exception;
	}

	private static UpdateService acceptUpdate() throws Exception {
		return acceptUpdate(() -> {
		});
	}

	/** Opens the main screen, accepts its new-version dialog, lets the server go on (then), and runs the download service it starts. */
	private static UpdateService acceptUpdate(Step then) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Screens.openMain("hex1001", "1001", null);
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		then.run();
		Intent start;
		// Skips any other services the main screen started until the UpdateService start is
		// reached.
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!start.getComponent().getClassName().equals(UpdateService.class.getName()));
		return Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
	}

	/** The platform's connectivity broadcast, as the push service's receiver (registered twice by the service) hears it. */
	private static void networkChanged(PushService service) {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Returns after the first receiver whose simple class name is ConnectivityReceiver, so
		// each change is delivered once.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change)) {
			if (receiver.getClass().getSimpleName().equals("ConnectivityReceiver")) {
				receiver.onReceive(service, change);
				return;
			}
		}
	}

	/** Publishes the push until its text shows (the device may still be connecting), and returns its notification. */
	private static Notification push(MqttClient server, String topic, String json) throws Exception {
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = new JSONObject(json).getString("text");
		// Republishes on rounds 0, 10, 20, 30 and 40, running 100 ms of looper time and sleeping
		// 50 ms each round; 50 rounds without the text fail the test, and notification id 1 is the
		// one pushes use.
		for (int i = 0; !text.equals(info(shadowOf(notices).getNotification(1))); i++) {
			assertTrue("no push arrived", i < 50);
			if (i % 10 == 0) {
				server.publish(topic, json.getBytes("UTF-8"), 1, false);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return shadowOf(notices).getNotification(1);
	}

	/** The text a notification's view shows under its title. */
	private static String info(Notification notification) {
		// Returns null for a missing notification, so the poll in push simply goes on.
		return notification == null ? null : ((TextView) notification.contentView.apply(RuntimeEnvironment.getApplication(), null)
				.findViewById(R.id.tv_notify_info)).getText().toString();
	}

	private static ShadowAlarmManager.ScheduledAlarm alarm(Context app, String action) {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// Alarms are matched by the action of the saved Intent in their pending intent, and
			// the first match is returned.
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + action);
	}
}
