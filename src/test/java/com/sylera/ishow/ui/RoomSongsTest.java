/*
 * Checks two paid actions reached from a live room's box tab, driven through the UI against the
 * roomPlay state of StandIns.http(). The two box helpers either enter the most watched anchor's
 * room or reuse an open one, then tap an entry on the tab's pager. dialog waits for a showing
 * alert with given text, and tap presses a button and waits for that alert to close. Expected
 * prices are derived from the anchor's grade, and the server records and the chat list are read
 * back to confirm each order.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Ordering a song from the anchor's song book, and a guess-the-word round, from the room's "宝箱" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomSongsTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void aViewerOrdersASongFromTheBookForCoinsAndTheRoomIsTold() throws Exception {
		JSONObject user = Screens.newUser(5000);
		LiveRoomActivity room = box(user, "点歌");
		Screens.until(() -> Screens.text(room).contains(room.anchor.getNickname() + "的点歌本\nMoon River\nHenry Mancini\n点歌\n"));
		assertTrue(Screens.text(room).contains("Little Star\n佚名\n点歌\n")); // no author given

		View row = (View) Screens.withText(room.getWindow().getDecorView(), "Moon River").getParent();
		// Only a down event is dispatched, so the test depends on book_tv acting on the start of a
		// touch and not on a full click.
		row.findViewById(R.id.book_tv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		int grade = Integer.parseInt(room.anchor.getGrade());
		// Grade tiers: 5 or below costs 500, 16 or above costs 2000, anything between costs 1000.
		// A grade-10 anchor gives 1000, leaving 4000 of the 5000 coins.
		int price = grade <= 5 ? 500 : grade >= 16 ? 2000 : 1000;
		tap(dialog("点歌消耗" + price + "个豆，确定点歌吗?"), DialogInterface.BUTTON_POSITIVE);
		Screens.until(() -> "点歌成功，请等待主播演唱".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(5000 - price), user.getString("dou"));
		// The server appends each order under the anchor's id in roomPlay.demanded, so this user's
		// order is the last entry.
		JSONArray demanded = StandIns.http().state().getJSONObject("roomPlay").getJSONObject("demanded").getJSONArray(room.anchorId);
		assertEquals(user.getString("nickname"), demanded.getJSONObject(demanded.length() - 1).getString("nickname"));
		String line = user.getString("nickname") + " 点了一首 Moon River";
		// The chat line can arrive after the toast, hence the separate wait on the chat list.
		Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains(line));
	}

	@Test
	public void aGuessRoundIsOrderedOnceAndShowsInTheRecords() throws Exception {
		JSONObject user = Screens.newUser(5000);
		LiveRoomActivity room = box(user, "猜词");
		Screens.until(() -> Screens.text(room).contains("我要点词"));
		Screens.withText(room.getWindow().getDecorView(), "我要点词").performClick();
		int grade = Integer.parseInt(room.anchor.getGrade());
		// The guess price is 100 for grade 5 or below and 500 otherwise. dialog matches by
		// containment, so only the message's first line is given.
		tap(dialog("1.点词一次" + (grade <= 5 ? 100 : 500) + "豆,主播同意后收取."), DialogInterface.BUTTON_POSITIVE);
		Screens.until(() -> !Screens.text(room).contains("我要点词")); // the order is in: the page closes
		assertEquals("5000", user.getString("dou")); // charged when the anchor agrees

		// Reopening the entry reloads the page, which now lists this user's order with the 未操作
		// state.
		box(room, "猜词");
		String record = user.getString("nickname") + "\n未操作\n-\n";
		Screens.until(() -> Screens.text(room).contains(record));
		Screens.withText(room.getWindow().getDecorView(), "我要点词").performClick();
		tap(dialog("1.点词一次" + (grade <= 5 ? 100 : 500) + "豆,主播同意后收取."), DialogInterface.BUTTON_POSITIVE);
		// A second order gets the notice that one is already pending instead of a new confirmation
		// flow.
		dialog("您已点词，请等待主播处理");
	}

	/** Opens the room of the most watched anchor as user and taps the entry of the "宝箱" tab. */
	static LiveRoomActivity box(JSONObject user, String entry) throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		// Both conditions are waited for so that withText can find the tab and later code can read
		// room.anchor.
		Screens.until(() -> room.anchor != null && Screens.text(room).contains("宝箱"));
		return box(room, entry);
	}

	/**
	 * Also used on its own to reopen an entry in a room that is already open.
	 */
	static LiveRoomActivity box(LiveRoomActivity room, String entry) {
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		// The entry is searched only inside content_Pager, so a matching text elsewhere in the
		// room is never tapped.
		Screens.withText(room.findViewById(R.id.content_Pager), entry).performClick();
		return room;
	}

	/** Waits for the alert whose message contains text. */
	static AlertDialog dialog(String text) {
		// The isShowing and message checks skip an older alert that is still the latest;
		// String.valueOf turns a null message into text instead of throwing.
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Waiting for the alert to close keeps a later dialog call from matching this same alert
		// again.
		Screens.until(() -> !dialog.isShowing());
	}
}
