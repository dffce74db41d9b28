/*
 * Runs both sides of a live broadcast: RoomEnterTest opens a viewer's LiveRoomActivity by link,
 * and startLive opens the anchor's ui.activity.LiveRoomActivity from the main screen. The main
 * test drives the anchor's room while checking the viewer's screen and the server state from
 * StandIns.http(), whose live entry and anchor record follow each step. The broadcaster's
 * controller is kept in a field so that the @After method tears it down, and RoomEnterTest.leave
 * closes the viewer side. The other two tests start a room for a user who is not an anchor, and
 * for an anchor whose ingest entry is missing.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.PullToRefreshExpandableListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.StandIns;

/**
 * An anchor goes live from the main screen: the broadcaster's room gets its push address,
 * starts publishing (the server has the room online), chats with the room's viewers, manages them and
 * ends the broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoLiveTest {
	/**
	 * startLive sets this, so it stays null in a test that never opened a broadcaster's room, and
	 * leave then skips it.
	 */
	private ActivityController<ui.activity.LiveRoomActivity> broadcast;

	@After
	public void leave() {
		if (broadcast != null) {
			// Runs the room through pause, stop and destroy in that order, as the system would
			// when closing it, so its close-down code runs before the next test.
			broadcast.pause().stop().destroy();
		}
		RoomEnterTest.leave();
	}

	@Test
	public void theAnchorGoesLiveTalksToAViewerKicksItAndEnds() throws Exception {
		// a viewer watches Anchor One's room
		LiveRoomActivity viewer = RoomEnterTest.link("ishow://2001_x", "hex1001");
		Screens.until(() -> Screens.text(viewer).contains("欢迎 " + RoomEnterTest.viewer() + " 进入房间"));
		Screens.settle();

		ui.activity.LiveRoomActivity room = startLive(Screens.openMain("hex2001", "2001", null));
		// the options come with the push address
		Screens.until(() -> room.findViewById(R.id.btn_liveopt) != null && room.findViewById(R.id.btn_liveopt).isShown());
		TextView go = (TextView) room.findViewById(R.id.btn_liveopt);
		// live is the server's entry for room 2001. The anchor's isonline is set to 0 beforehand,
		// so the later check of 1 shows that starting the broadcast set it, not a leftover value.
		JSONObject live = StandIns.http().state().getJSONObject("live").getJSONObject("2001");
		JSONObject anchor = AnchorPageTest.anchor("2001").put("isonline", 0);
		go.performClick();
		// The label switches as soon as the button is tapped, before the countdown ends.
		assertEquals("结束直播", go.getText().toString());
		// the countdown runs out and the server has the room online
		Screens.until(() -> room.findViewById(R.id.layout_time).isShown() && live.optLong("started") > 0);
		assertEquals(1, anchor.getInt("isonline"));

		room.findViewById(R.id.btn_sharelive).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_share).performClick();
		Screens.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())); // the user backed out of QQ

		room.findViewById(R.id.layout_surface).performClick(); // a tap on the picture puts the options away
		Screens.until(() -> !go.isShown() && room.findViewById(R.id.live_room_input_view).isShown());
		room.findViewById(R.id.iv_expression).performClick();
		Screens.until(() -> room.findViewById(R.id.input_send_btn).isShown());
		((EditText) room.findViewById(R.id.et_chat_info)).setText("欢迎你");
		room.findViewById(R.id.input_send_btn).performClick();
		// The message must reach both screens, shown under the anchor's name in the viewer's chat
		// list and in the anchor's own room.
		Screens.until(() -> Screens.text(viewer.chatFragment.getChatList()).contains("Anchor One 说: 欢迎你"));
		Screens.until(() -> Screens.text(room).contains("Anchor One 说: 欢迎你"));

		Screens.withText(room.findViewById(R.id.tabs), "观众").performClick();
		ExpandableListView viewers = ((PullToRefreshExpandableListView) room.findViewById(R.id.viewer_explist))
				.getRefreshableView();
		Screens.until(() -> Screens.text(viewers).contains(RoomEnterTest.viewer()));
		// The viewers tab title must carry a count of one or more with no leading zero, such as
		// 观众(1) or 观众(12).
		assertTrue(Screens.text(room).matches("(?s).*观众\\([1-9]\\d*\\).*"));
		// Finds the index of the row holding the viewer's name; the loop expects that row among
		// the list's drawn children.
		int row = 0;
		while (!Screens.text(viewers.getChildAt(row)).contains(RoomEnterTest.viewer())) {
			row++;
		}
		// Clicking the row expands it, and its action grid is drawn as the next child, so the grid
		// is looked up at row + 1 once the list has more than one child.
		viewers.performItemClick(viewers.getChildAt(row), row, viewers.getItemIdAtPosition(row));
		Screens.until(() -> viewers.getChildCount() > 1);
		GridView actions = (GridView) viewers.getChildAt(row + 1).findViewById(R.id.gv_useropt);
		Screens.until(() -> actions.getChildCount() > 0);
		// withText finds the label, but the grid's item is the label's parent, so the index of
		// that parent is the position clicked.
		View kick = Screens.withText(actions, "踢出房间");
		int at = actions.indexOfChild((View) kick.getParent());
		actions.performItemClick(actions.getChildAt(at), at, at);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Screens.text(confirm.getWindow().getDecorView()).startsWith("确定要将" + RoomEnterTest.viewer() + "踢出房间?"));
		sure(confirm);
		Screens.until(() -> "已踢出房间".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Screens.text(viewers).contains(RoomEnterTest.viewer()));
		// the server put the viewer out of the room
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您被踢出房间".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		// the anchor ends the broadcast and sees how long it ran
		room.findViewById(R.id.layout_surface).performClick();
		// The options were put away earlier, so the surface tap shows them again before the end
		// can be tapped; the end is then confirmed in a dialog.
		Screens.until(go::isShown);
		go.performClick();
		sure(ShadowDialog.getLatestDialog());
		Screens.until(() -> room.findViewById(R.id.tv_video_time) != null && room.findViewById(R.id.tv_video_time).isShown());
		// The run time reads as two digits, a colon and two digits, and the button is back to
		// 开始直播.
		assertTrue(((TextView) room.findViewById(R.id.tv_video_time)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals("开始直播", go.getText().toString());

		// 再次直播 puts the summary away and the broadcast starts again
		View again = room.findViewById(R.id.rv_live_again);
		// A raw down and up pair reaches any touch listener on the view, which performClick would
		// pass over; the countdown showing again and no 直播已结束 text mean the summary closed and a
		// new start began.
		again.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		again.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Screens.until(() -> room.findViewById(R.id.layout_time).isShown());
		assertFalse(Screens.text(room).contains("直播已结束"));
	}

	@Test
	public void aUserWhoIsNoAnchorIsToldSoAndTheRoomCloses() throws Exception {
		// User 1001 is no anchor, so a refusal dialog appears and confirming it finishes the room.
		// The last check holds whether the state has no live map at all or has one without a 1001
		// entry.
		ui.activity.LiveRoomActivity room = startLive(Screens.openMain("hex1001", "1001", null));
		Screens.until(() -> ShadowDialog.getLatestDialog() != null
				&& Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还不是主播"));
		Dialog refused = ShadowDialog.getLatestDialog();
		sure(refused);
		assertTrue(room.isFinishing());
		assertFalse(StandIns.http().state().optJSONObject("live") != null
				&& StandIns.http().state().getJSONObject("live").has("1001"));
	}

	/** When the push host doesn't answer, the anchor is told the network is poor. */
	@Test
	public void aPushHostThatFailsIsToldAsAPoorNetwork() throws Exception {
		StandIns.start();
		JSONObject state = StandIns.http().state();
		// The ingest entry is taken out of the server state before the room asks for it, and the
		// finally block puts the same value back even when the wait fails, so later tests still
		// find it.
		Object ingest = state.remove("ingest");
		try {
			startLive(Screens.openMain("hex2001", "2001", null));
			Screens.until(() -> ShadowDialog.getLatestDialog() != null
					&& Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络较差"));
		} finally {
			state.put("ingest", ingest);
		}
	}

	/** Taps the dialog's 确定 button. */
	private static void sure(Dialog dialog) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains 确定, ignoring case, so a message
		// such as 确定要将…踢出房间? is found too; only Button views get clicked.
		dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
	}

	/** The main screen's "start live" opens the broadcaster's room. */
	private ui.activity.LiveRoomActivity startLive(MainActivity main) {
		// The intent must name ui.activity.LiveRoomActivity, the broadcaster's room, not this
		// package's LiveRoomActivity that viewers use. Unlike next, this builds the room with
		// setup alone, without idling the main looper, and keeps its controller in broadcast for
		// teardown.
		main.findViewById(R.id.layout_startlive).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ui.activity.LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
		broadcast = Robolectric.buildActivity(ui.activity.LiveRoomActivity.class, intent).setup();
		return broadcast.get();
	}
}
