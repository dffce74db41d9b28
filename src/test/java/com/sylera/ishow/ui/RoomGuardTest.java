/*
 * Opens a room as a new user, taps the video to show the anchor's card, and opens the GuardDialog
 * from it. It then presses the send button of the one-gift pack. With 5000 coins the gift goes
 * through, and the anchor's roomPlay.guards entry gains a gift and the user as a fan. With 1000
 * coins the recharge dialog appears instead.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.GuardDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Becoming the anchor's guard with constellation gifts, from the anchor's card in the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomGuardTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void aViewerSendsOneConstellationGiftAndBecomesAGuard() throws Exception {
		// The argument is the starting coin balance: after the 1200 pack the test expects 5000 −
		// 1200 = 3800.
		JSONObject user = Screens.newUser(5000);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null));
		Dialog guard = guardDialog(room);
		JSONObject guards = StandIns.http().state().getJSONObject("roomPlay").getJSONObject("guards");
		String anchorId = room.anchorId;
		// An anchor with no guard entry yet counts as 0 gifts and 0 fans.
		JSONObject before = guards.optJSONObject(anchorId);
		int gifts = before == null ? 0 : before.getInt("gifts");
		int fans = before == null ? 0 : before.getJSONArray("fans").length();
		Screens.until(() -> Screens.text(guard.getWindow().getDecorView()).startsWith("星座礼物:" + gifts + "个  守护人数:" + fans + "人  任务状态:未完成\n"));
		assertTrue(Screens.text(guard.getWindow().getDecorView()).contains("1个星座礼物\n1200豆\n赠送\n"));

		guard.findViewById(2).performClick(); // the send button of the third pack, 1 gift
		Screens.until(() -> "赠送1个星座礼物成功，您已成为守护".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3800", user.getString("dou"));
		assertEquals(gifts + 1, guards.getJSONObject(anchorId).getInt("gifts"));
		assertTrue(guards.getJSONObject(anchorId).getJSONArray("fans").toString().contains("\"" + user.getString("userid") + "\""));
	}

	@Test
	public void withTooFewCoinsTheViewerIsOfferedARecharge() throws Exception {
		// 1000 is below the 1200 that the one-gift pack costs, so the send must be refused.
		JSONObject user = Screens.newUser(1000);
		Dialog guard = guardDialog(RoomEnterTest.enter(Screens.openMain(user.getString("user_hex"), user.getString("userid"), null)));
		guard.findViewById(2).performClick();
		RoomSongsTest.dialog("您的豆余额不足，现在去充值");
	}

	/** In the room, a tap on the video opens the anchor's card; its guard button the guard dialog. */
	private static Dialog guardDialog(LiveRoomActivity room) throws Exception {
		// The anchor and the video frame must be ready, and the screen settled, before the tap
		// that opens the card.
		Screens.until(() -> room.anchor != null && room.findViewById(R.id.fl_video).isShown());
		Screens.settle();
		room.findViewById(R.id.fl_video).performClick();
		// The card is taken as the application's latest popup window.
		PopupWindow card = shadowOf(room.getApplication()).getLatestPopupWindow();
		assertTrue(card.isShowing());
		card.getContentView().findViewById(R.id.btn_in_guard).performClick();
		// The dialog appears only after the guard button's work runs, so the test waits until the
		// latest dialog is a GuardDialog.
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof GuardDialog);
		return ShadowDialog.getLatestDialog();
	}
}
