/*
 * Drives the settings screen opened from the "我的" tab and checks its effects in the server's
 * devices record, the app preferences, the started services and the dialogs. openSettings taps
 * through the main screen and builds MySettingActivity from the intent it started. pushService
 * polls the started services for one with a given action. drainServices empties that queue first,
 * so an older start is not taken for the one being awaited. The update test edits the server's
 * version record and puts the code back in a finally block.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.service.PushService;
import com.sylera.ishow.service.UpdateService;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.StandIns;

/**
 * "我的" → 设置: the notice switches (device registration, push on/off), gift display,
 * clearing the cache, the update check, the chat settings entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {


	/** Opens the settings screen from the "我的" tab. */
	static MySettingActivity openSettings(MainActivity main) {
		main.findViewById(R.id.mine_ll).performClick();
		main.findViewById(R.id.item_mine_setting).performClick();
		// The main screen only records the intent, so the activity is built and set up from that
		// intent here.
		return Robolectric.buildActivity(MySettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Waits for the app to start the push service with that action. */
	private static void pushService(String action) {
		Application app = RuntimeEnvironment.getApplication();
		Screens.until(() -> {
			// getNextStartedService removes each intent it returns, so services that do not match
			// are dropped while polling.
			Intent started = shadowOf(app).getNextStartedService();
			return started != null && started.getComponent().getClassName().equals(PushService.class.getName())
					&& action.equals(started.getAction());
		});
	}

	/** Forgets the services the app has started so far. */
	private static void drainServices() {
		// The loop body is empty: each call consumes one queued intent until none is left.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
	}

	@Test
	public void noticeSwitchesRegisterTheDeviceAndStopOrStartPush() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A fixed device id lets the test find this device's record by key in the server state.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-settings");
		AppPrefs prefs = AppPrefs.getInstance(app);
		// Both switches start on, so the first click turns live notices off.
		prefs.putBoolean("ShowNotice", true);
		prefs.putBoolean("zb_kb", true);
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		JSONObject devices = StandIns.http().state().getJSONObject("devices");
		Screens.until(() -> devices.has("dev-settings")); // the start registers the device
		for (int i = 0; i < 10; i++) { // (again for each start-up reply that asks for it: all land before the switches are used)
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		Screens.settle();
		MySettingActivity settings = openSettings(main);
		CheckBox notice = (CheckBox) settings.findViewById(R.id.settings_notice_cb);
		Switch liveRemind = (Switch) settings.findViewById(R.id.settings_kb);
		assertTrue(notice.isChecked() && liveRemind.isChecked());

		for (String type : new String[] { "3", "1" }) { // anchors' live notices off, then on again
			liveRemind.performClick();
			// The server records type 3 after the switch goes off and 1 after it comes back on,
			// each time with the logged-in user 1001.
			Screens.until(() -> type.equals(devices.optJSONObject("dev-settings").optString("type")));
			// The preference follows the switch: false for type 3, true for type 1.
			assertEquals(type.equals("1"), prefs.getBoolean("zb_kb", false));
			assertEquals("1001", devices.getJSONObject("dev-settings").getString("userid"));
		}

		// Services started earlier are cleared, so the wait below sees only the stop.
		drainServices();
		notice.performClick(); // no notices: push stops, and live notices can't be had
		pushService(PushService.packagePrefix + ".STOP");
		// With notices off, the live switch is both unchecked and disabled.
		assertFalse(liveRemind.isChecked() || liveRemind.isEnabled());
		assertFalse(prefs.getBoolean("ShowNotice", true));
		notice.performClick();
		pushService(PushService.ACTION_START);
		// Turning notices back on re-enables and re-checks the live switch.
		assertTrue(liveRemind.isChecked() && liveRemind.isEnabled());
		assertTrue(prefs.getBoolean("ShowNotice", false));
	}

	@Test
	public void giftDisplayIsKeptAndTheCacheCleared() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		File cached = new File(AQUtility.getTempDir(), "settings-test.jpg");
		try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
			// 3 * 1024 * 1024 / 2 is 1572864 bytes, which is 1.5 MB.
			file.setLength(3 * 1024 * 1024 / 2);
		}
		MySettingActivity settings = openSettings(main);
		CheckBox gifts = (CheckBox) settings.findViewById(R.id.settings_cb);
		assertTrue(gifts.isChecked());
		gifts.performClick();
		// Unchecking gift display stores 0 both in the application and in the ishow preferences,
		// where the default read here is 1.
		assertEquals(0, WoleApplication.getInstance().getSelectedIndex());
		assertEquals(0, settings.getSharedPreferences("ishow", Context.MODE_PRIVATE).getInt("ShowGift", 1));

		TextView size = (TextView) settings.findViewById(R.id.cache_size_tv);
		// our 1.5 MB, and what the app's image loads put there meanwhile
		double shown = Double.parseDouble(size.getText().toString().replace("MB", ""));
		// The upper bound of 1.6 leaves about 0.1 MB for images loaded in the meantime.
		assertTrue(size.getText().toString(), shown >= 1.5 && shown < 1.6);
		// Counting toasts before the tap lets the wait catch a new toast even if its text matches
		// an older one.
		int toasts = ShadowToast.shownToastCount();
		settings.findViewById(R.id.delete_rl).performClick();
		Screens.until(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Clearing the cache deletes the planted file from the temp dir.
		assertFalse(cached.exists());
	}

	@Test
	public void updateCheckOffersTheServersNewVersionAndStartsItsDownload() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		JSONObject version = StandIns.http().state().getJSONObject("version");
		MySettingActivity settings = openSettings(main);
		// Any alert already up from start-up is noted, so the wait below finds the new one.
		AlertDialog startup = ShadowAlertDialog.getLatestAlertDialog();
		settings.findViewById(R.id.update_rl).performClick();
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != startup);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本,是否进行更新?\n" + version.getString("Descriptions"),
				shadowOf(offer).getMessage().toString());
		drainServices();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The download goes through UpdateService, and its address is saved in AppPreferences.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals(version.getString("DownloadAddress"), AppPreferences.getInstance().getDownloadUrl());

		String code = version.getString("VersionCode");
		version.put("VersionCode", "1"); // the server has nothing newer than this app
		try {
			settings.findViewById(R.id.update_rl).performClick();
			// Waiting for any alert other than the offer finds the reply to this second check.
			Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
			assertEquals("当前版本为最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			// Restored in finally, so later tests see the newer version even when this check
			// fails.
			version.put("VersionCode", code);
		}
	}

	@Test
	public void chatSettingsOpenFromHere() throws Exception {
		MySettingActivity settings = openSettings(Screens.openMain("hex1001", "1001", null));
		settings.findViewById(R.id.chat_rl).performClick();
		assertEquals(ChatSettingActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chatSettingsAndLiveNoticesNeedALogin() throws Exception {
		MySettingActivity settings = openSettings(Screens.openMain(null, null, null));
		// Logged out, the chat settings row and the live notice switch are absent; the cache size
		// is read from the screen because it varies.
		assertEquals("返回\n设置\n显示礼物\n接收推送消息\n清除缓存\n" + ((TextView) settings.findViewById(R.id.cache_size_tv)).getText()
				+ "\n检查更新\n意见反馈\n关于我秀\n", Screens.text(settings));
	}
}
