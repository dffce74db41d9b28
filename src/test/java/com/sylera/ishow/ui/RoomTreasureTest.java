/*
 * Covers two room rewards served by the roomPlay state of StandIns.http(). One is the stay box,
 * which appears after a wait and pays coins when opened; the other is a timed treasure that
 * viewers grab. Tests either shorten the first wait in roomPlay.box.waits or plant a treasure for
 * the most watched online anchor, whose room the tests enter. The wait field keeps the replaced
 * value, and @After restores it and empties the treasures. Results are checked in the dialogs'
 * text, the user's coins and the server records.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.DialogOf56;
import com.sylera.ishow.view.GuideLoginDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** The treasure box that shows after a stay in the room and gives coins when opened; a room's treasure to grab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomTreasureTest {
	/**
	 * The first box wait before a test replaced it; it stays null in a test that never touched it.
	 */
	private Object wait;

	@After
	public void leaveRooms() throws Exception {
		RoomEnterTest.leave();
		if (wait != null) {
			// Restored only when this test replaced the value.
			waits().put(0, wait);
		}
		// Skipped when StandIns.http() returns null, so the clean-up itself does not throw then.
		if (StandIns.http() != null) {
			// All treasures are dropped, so one planted by this test never shows in the next
			// test's room.
			StandIns.http().state().getJSONObject("roomPlay").put("treasures", new JSONObject());
		}
	}

	@Test
	public void theCopperBoxShowsAfterTheStayAndGivesItsCoins() throws Exception {
		JSONObject user = Screens.newUser(5000);
		wait = waits().get(0);
		waits().put(0, 1); // the first box after 1 s
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		Screens.until(() -> room.findViewById(R.id.luck_box_iv).isShown());
		Thread.sleep(1000); // the stand-in counts the stay in real time
		room.findViewById(R.id.luck_box_iv).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof DialogOf56 && ShadowDialog.getLatestDialog().isShowing());
		JSONObject box = StandIns.http().state().getJSONObject("roomPlay").getJSONObject("box");
		// The first box's award and name come from the server's box record: with 5000 coins and an
		// award of 50, the user ends with 5050.
		int coins = box.getJSONArray("awards").getInt(0);
		assertEquals("消息\n恭喜您打开" + box.getJSONArray("names").getString(0) + "，获得" + coins + "豆\n确定\n",
				Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertEquals(String.valueOf(5000 + coins), user.getString("dou"));
		// After opening, the box icon is no longer shown.
		assertFalse(room.findViewById(R.id.luck_box_iv).isShown());
		assertEquals(2, StandIns.http().state().getJSONObject("roomPlay").getJSONObject("boxes")
				.getJSONObject(user.getString("userid")).getInt("level")); // the silver box comes next
	}

	@Test
	public void aGuestWhoTapsTheBoxIsAskedToLogIn() throws Exception {
		// A fresh process with no login, so the tap takes the guest path.
		Screens.newProcess();
		wait = waits().get(0);
		waits().put(0, 1);
		// Null hex and id open the main screen logged out.
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(null, null, null));
		Screens.until(() -> room.findViewById(R.id.luck_box_iv).isShown());
		room.findViewById(R.id.luck_box_iv).performClick();
		// The dialog is read straight after the click with no wait, so it must open synchronously.
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals(GuideLoginDialog.class, login.getClass());
	}

	@Test
	public void aRoomsStartedTreasureIsGrabbedForItsCoins() throws Exception {
		JSONObject user = Screens.newUser(5000);
		// A start of 0 lies in the past, so the treasure is open to grab as soon as the room
		// loads.
		String top = treasure(0);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		Screens.until(() -> Screens.text(room).contains("整点宝箱开抢啦"));
		ViewGroup row = (ViewGroup) Screens.withText(room.findViewById(R.id.fl_video), "整点宝箱开抢啦").getParent();
		row.getChildAt(2).performClick(); // the grab button
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof DialogOf56 && ShadowDialog.getLatestDialog().isShowing());
		// 30 is the coins value that treasure plants, so 5000 becomes 5030.
		assertEquals("恭喜您抢到30豆\n活动详情\n知道了\n", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertEquals("5030", user.getString("dou"));
		// The grabbed list holds exactly this user's id once, so a single grab was recorded.
		assertEquals("[\"" + user.getString("userid") + "\"]", StandIns.http().state().getJSONObject("roomPlay")
				.getJSONObject("treasures").getJSONObject(top).getJSONArray("grabbed").toString());
	}

	@Test
	public void aComingTreasureShowsItsCountdown() throws Exception {
		treasure(System.currentTimeMillis() + 600000); // in 10 minutes
		// This test uses the existing user 1001 instead of a new one, because no coins are
		// checked.
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain("hex1001", "1001", null));
		ViewGroup video = (ViewGroup) room.findViewById(R.id.fl_video);
		Screens.until(() -> coin(video) != null);
		coin(video).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).matches("整点宝箱开抢啦\n距开抢还有\n00:(10|09):\\d\\d\n查看详情\n知道了\n"));
	}

	/** The coin over the video that a coming treasure shows. */
	private static View coin(ViewGroup video) {
		for (int i = 0; i < video.getChildCount(); i++) {
			// Only a shown ImageView with a click listener counts, so the video's other images are
			// skipped.
			if (video.getChildAt(i) instanceof ImageView && video.getChildAt(i).hasOnClickListeners() && video.getChildAt(i).isShown()) {
				return video.getChildAt(i);
			}
		}
		return null;
	}

	/** A treasure in the most watched anchor's room (which the tests enter), starting at start; that anchor's id. */
	private static String treasure(long start) throws Exception {
		String top = null;
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		// most starts at -1, so any online anchor beats it, even one with a count of 0. On a tie
		// the earlier anchor stays: with counts 5, 9, 9 the second anchor is chosen.
		for (int i = 0, most = -1; i < anchors.length(); i++) {
			JSONObject a = anchors.getJSONObject(i);
			if (a.getInt("isonline") == 1 && a.getInt("count") > most) {
				top = a.getString("user_id");
				most = a.getInt("count");
			}
		}
		// The record holds the fields the room reads for a treasure, with 30 coins and an empty
		// grabbed list; put replaces any earlier treasure for this anchor.
		StandIns.http().state().getJSONObject("roomPlay").getJSONObject("treasures").put(top, new JSONObject()
				.put("title", "整点宝箱开抢啦").put("navTitle", "宝箱活动").put("detail_url", "").put("text_do", "")
				.put("icon_countDown", "http://x1.img.example/act/coin.png").put("bnt_img", "http://x1.img.example/act/grab.png")
				.put("dec_bg_img", "http://x1.img.example/act/bg.png").put("icon_tip", "http://x1.img.example/act/tip.png")
				.put("start", start).put("coins", 30).put("grabbed", new JSONArray()));
		return top;
	}

	private static JSONArray waits() throws Exception {
		// Returns the live waits array, so put calls on it change the server state directly.
		return StandIns.http().state().getJSONObject("roomPlay").getJSONObject("box").getJSONArray("waits");
	}
}
