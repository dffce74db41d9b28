/*
 * Exercises the room's sun features against the roomPlay state of StandIns.http(), shortening the
 * server's timings so that each test takes only seconds. The first test lowers the sun interval
 * and follows one sun from the viewer's counter into the anchor's garden count. The second gives
 * the user a car with immediate sun cards and sends them all from the dialog shown on entry. Each
 * test saves the setting it changes in a field, and the @After step writes it back so later tests
 * see the original values.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Suns collected while watching and given to the anchor's garden; sun cards that come with a car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomSunTest {
	/**
	 * The server values a test overwrote; each stays null when the test left that value alone.
	 */
	private Object interval, cardTime;

	@After
	public void leaveRooms() throws Exception {
		RoomEnterTest.leave();
		// the settings a test changed are put back
		if (interval != null) {
			play().getJSONObject("sun").put("interval", interval);
		}
		if (cardTime != null) {
			// Index 1 is the car the second test changed.
			StandIns.http().state().getJSONArray("cars").getJSONObject(1).put("sun_card_time", cardTime);
		}
	}

	@Test
	public void aSunGrowsWhileWatchingAndGoesToTheAnchorsGarden() throws Exception {
		JSONObject user = Screens.newUser(5000);
		interval = play().getJSONObject("sun").get("interval");
		play().getJSONObject("sun").put("interval", 10); // a sun every 10 s in the room
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		TextView suns = (TextView) room.findViewById(R.id.sun_count_tv);
		// The counter starts at 0, and a tap with no sun only raises a toast.
		Screens.until(() -> "0".equals(suns.getText().toString()));
		room.findViewById(R.id.fllower_ll).performClick();
		assertEquals("没有小阳光！", ShadowToast.getTextOfLatestToast());

		// With the interval at 10, the first sun lands after about 10 s of watching, and the
		// server's store for this user must then read 1.
		Screens.until(() -> "1".equals(suns.getText().toString()));
		assertEquals(1, play().getJSONObject("suns").getJSONObject(user.getString("userid")).getInt("store"));
		// The garden count is read before the gift, so the check holds whatever value earlier
		// tests left.
		int garden = play().getJSONObject("gardens").getJSONObject(room.anchorId).getInt("s");
		room.findViewById(R.id.fllower_ll).performClick();
		String line = user.getString("nickname") + " 送给" + room.anchor.getNickname() + "一个小阳光";
		Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains(line));
		Screens.until(() -> "0".equals(suns.getText().toString()));
		// The server count and the room's flower_num must both show one more than before, for
		// example 41 after 40.
		assertEquals(garden + 1, play().getJSONObject("gardens").getJSONObject(room.anchorId).getInt("s"));
		assertEquals(String.valueOf(garden + 1), ((TextView) room.findViewById(R.id.flower_num)).getText().toString());
	}

	@Test
	public void aCarsSunCardsAreCollectedAndSentInOneTap() throws Exception {
		JSONObject user = Screens.newUser(5000);
		JSONObject car = StandIns.http().state().getJSONArray("cars").getJSONObject(1);
		cardTime = car.get("sun_card_time");
		car.put("sun_card_time", "0"); // cards at once
		// The user is given the car as owned, in use and expiring far ahead, so the room offers
		// its cards on entry.
		user.put("cars", new JSONArray().put(new JSONObject().put("carid", car.getString("carid")).put("buy_time", "2026-12-01")
				.put("exp_time", "2099-12-31").put("is_use", "1")));
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		// The card dialog is told apart from other dialogs by its tv_suncard_tip view.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_suncard_tip) != null);
		Dialog cards = ShadowDialog.getLatestDialog();
		// The tip is expected to show the daily limit from sun_card_max and the card count from
		// sun_card_once.
		int once = car.getInt("sun_card_once");
		assertEquals("阳光卡 今日可送 " + car.getString("sun_card_max") + " 张,共有" + once + " 张",
				((TextView) cards.findViewById(R.id.tv_suncard_tip)).getText().toString());

		int before = play().getJSONObject("gardens").getJSONObject(room.anchorId).getInt("ct");
		cards.findViewById(R.id.tv_suncard_one_send).performClick();
		Screens.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		// One tap sends every card: with 3 cards and ct at 12, ct becomes 15 and the user's card
		// count drops to 0.
		assertEquals(before + once, play().getJSONObject("gardens").getJSONObject(room.anchorId).getInt("ct"));
		assertEquals(0, play().getJSONObject("sunCards").getJSONObject(user.getString("userid")).getInt("count"));
	}

	/**
	 * Each call reads roomPlay from the live server state, so the test's writes are the values the
	 * app gets.
	 */
	private static JSONObject play() throws Exception {
		return StandIns.http().state().getJSONObject("roomPlay");
	}
}
