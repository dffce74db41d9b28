/*
 * Checks the shake screen: it opens 找主播 from the side menu, sends one accelerometer event and
 * waits for an anchor's name. The first test finds that name among the online anchors in the
 * server state, checks that tapping the room picture starts a room with that anchor, and toggles
 * follow twice against the follows list of user 1001. The second test, logged out, checks that
 * following only shows a login toast and leaves the follows unchanged. The @Before method
 * registers the accelerometer that shake() later reports from.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.ui.fragment.ShakeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Side menu 找主播 → shake the phone → a random anchor → follow / unfollow it. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFindTest {
	/**
	 * One sensor instance is both registered with the SensorManager and named as the event source,
	 * so the event reaches whatever listener the fragment registered for it.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** Opens the shake screen from the side menu and shakes the phone once. */
	private ShakeFragment shake(MainActivity main) {
		Screens.menuRow(main, "找主播", "shake");
		assertTrue(main.currentFragment instanceof ShakeFragment);
		ShakeFragment fragment = (ShakeFragment) main.currentFragment;
		shadowOf(main.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 3, 19, 9.8f }).setTimestamp(1).build(), accelerometer);
		// The four-step vibration pattern shows that the event was taken as a shake before any
		// anchor is awaited.
		assertArrayEquals(new long[] { 200, 200, 200, 200 }, shadowOf(fragment.vibrator).getPattern());
		TextView name = (TextView) main.findViewById(R.id.shake_anchor_name_tv);
		// The name is filled in asynchronously once an anchor arrives, so shake() returns only
		// after it is visible and non-empty.
		Screens.until(() -> name.isShown() && name.getText().length() > 0);
		return fragment;
	}

	@Before
	public void phoneHasAnAccelerometer() {
		// The sensor is added before each test, so the fragment finds an accelerometer when it
		// registers its listener.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
	}

	@Test
	public void shakeShowsARandomOnlineAnchorThatCanBeFollowedAndUnfollowed() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		shake(main);
		String shown = ((TextView) main.findViewById(R.id.shake_anchor_name_tv)).getText().toString();
		String id = null;
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < anchors.length(); i++) {
			JSONObject a = anchors.getJSONObject(i);
			// Each online anchor with the shown nickname overwrites id, so the last match wins; id
			// stays null if no online anchor has that name.
			id = a.getString("nickname").equals(shown) && a.getInt("isonline") == 1 ? a.getString("user_id") : id;
		}
		assertTrue(shown, id != null);
		// tapping its room's picture enters the room
		ImageView room = (ImageView) main.findViewById(R.id.print_iv);
		room.performClick();
		assertEquals(id, ((Anchor) shadowOf(main).getNextStartedActivity().getSerializableExtra("anchor")).getUser_id());
		TextView follow = (TextView) main.findViewById(R.id.shake_follow_tv);
		// Two clicks toggle the state and then toggle it back. After each one the label must agree
		// with whether 1001's follows contain the id as a quoted JSON string.
		for (int i = 0; i < 2; i++) {
			String before = follow.getText().toString();
			main.findViewById(R.id.shake_follow_ll).performClick();
			Screens.until(() -> !follow.getText().toString().equals(before));
			boolean following = StandIns.http().state().getJSONObject("follows").getJSONArray("1001").toString()
					.contains("\"" + id + "\"");
			assertEquals(following ? "已关注" : "关注主播", follow.getText().toString());
		}
	}

	@Test
	public void followingWhileLoggedOutAsksToLogIn() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		shake(main);
		String follows = StandIns.http().state().getJSONObject("follows").toString();
		main.findViewById(R.id.shake_follow_ll).performClick();
		// The toast is posted on the main looper, so the looper is idled before the latest toast
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals("关注主播", ((TextView) main.findViewById(R.id.shake_follow_tv)).getText().toString());
		// Comparing the whole follows object as text shows that no follow was recorded for anyone.
		assertEquals(follows, StandIns.http().state().getJSONObject("follows").toString());
	}
}
