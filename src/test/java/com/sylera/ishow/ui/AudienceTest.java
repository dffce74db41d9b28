/*
 * Tests the viewer panel of LiveRoomActivity against the StandIns HTTP state, with a
 * RoomChatTest.Client that puts a second user into the room. In the admin test, viewer 1001 joins
 * room 2003, the other user is written into state as a guard's fan, and act taps that user's row
 * and then one of the eight actions in its expanded grid. Each step is checked by toast, by the
 * mutes state and by the chat line. A second test shows a non-admin being refused. A third has
 * adminAct send the manage request directly while the app's own user sits in the room, and then
 * answers the dialogs that appear.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.view.PullToRefreshExpandableListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import stubs.StandIns;

/** The room's viewers, admins and guards, and what an admin does to a viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AudienceTest {

	/**
	 * Runs after every test, failing ones too, so the next test's link does not start inside a
	 * room left open.
	 */
	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void theRoomsAdminSeesWhoIsThereMutesAndKicksThemOut() throws Exception {
		StandIns.start();
		JSONObject other = Screens.newUser(0);
		String nick = other.getString("nickname");
		// This guards object is the live state and is changed in place; the finally block removes
		// the 2003 entry so later tests don't see this guard.
		JSONObject guards = StandIns.http().state().getJSONObject("roomPlay").getJSONObject("guards");
		guards.put("2003", new JSONObject().put("gifts", 0).put("fans", new JSONArray().put(other.getString("userid"))));
		try (RoomChatTest.Client client = new RoomChatTest.Client("2003", other.getString("userid"))) {
			// viewer 1001 is an admin of Anchor Three's room (data.json managers)
			LiveRoomActivity room = RoomEnterTest.link("ishow://2003_x", "hex1001");
			Screens.until(() -> room.chatPager != null);
			room.getChatPager().getRoom_tab_viewer().performClick();
			View users = room.anchorInfoFragment.getView();
			// A row reads nickname, newline, 房间号: and the user id; waiting also for 观众(2) means
			// both the other user and this viewer are listed.
			String row = nick + "\n房间号:" + other.getString("userid");
			Screens.until(() -> Screens.text(users).contains(row) && Screens.text(users).contains("观众(2)"));
			assertTrue(Screens.text(users).contains(RoomEnterTest.viewer()));

			act(room, nick, "禁言");
			Screens.until(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
			// Quoting the id makes contains match a whole JSON string element, so "12" cannot
			// match inside "123".
			String muted = "\"" + other.getString("userid") + "\"";
			assertTrue(StandIns.http().state().getJSONObject("mutes").getJSONArray("2003").toString().contains(muted));
			// the room hears it
			Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains(nick + " 被 " + RoomEnterTest.viewer() + "禁言"));

			act(room, nick, "解除禁言");
			Screens.until(() -> "解除禁言成功".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(StandIns.http().state().getJSONObject("mutes").getJSONArray("2003").toString().contains(muted));

			act(room, nick, "踢出房间");
			Screens.until(() -> "已踢出房间".equals(ShadowToast.getTextOfLatestToast()));
			Screens.until(() -> !Screens.text(users).contains(nick));
			// the admins' and guards' tabs
			users.findViewById(R.id.btn_admin).performClick();
			// Counts each managers key whose array lists "2003"; with one such key the tab must
			// read 管理(1).
			JSONObject managers = StandIns.http().state().getJSONObject("managers");
			int admins = 0;
			for (Iterator<String> ids = managers.keys(); ids.hasNext();) {
				admins += managers.getJSONArray(ids.next()).toString().contains("\"2003\"") ? 1 : 0;
			}
			String adminTab = "管理(" + admins + ")";
			Screens.until(() -> Screens.text(users).contains(adminTab));
			assertTrue(Screens.text(users).contains(RoomEnterTest.viewer()));
			users.findViewById(R.id.btn_guard).performClick();
			Screens.until(() -> Screens.text(users).contains("守护(1)") && Screens.text(users).contains(nick));
			// back on the viewers: the kicked one is gone from the room
			users.findViewById(R.id.btn_custumer).performClick();
			// After the kick the viewer count drops from 2 to 1.
			Screens.until(() -> Screens.text(users).contains("观众(1)"));
			assertFalse(Screens.text(users).contains(nick));
		} finally {
			// Runs even when an assertion fails, so the guard entry added above never leaks into
			// other tests.
			guards.remove("2003");
		}
	}

	@Test
	public void aViewerWhoIsNoAdminMayNotMuteOthers() throws Exception {
		StandIns.start();
		JSONObject other = Screens.newUser(0);
		String nick = other.getString("nickname");
		try (RoomChatTest.Client client = new RoomChatTest.Client("2002", other.getString("userid"))) {
			LiveRoomActivity room = RoomEnterTest.link("ishow://2002_x", "hex1001");
			Screens.until(() -> room.chatPager != null);
			room.getChatPager().getRoom_tab_viewer().performClick();
			View users = room.anchorInfoFragment.getView();
			Screens.until(() -> Screens.text(users).contains(nick));
			act(room, nick, "禁言");
			Screens.until(() -> "您没有权限".equals(ShadowToast.getTextOfLatestToast()));
			// mutes may be absent if nothing was ever muted, hence optJSONObject and the null
			// branch; String.valueOf turns a missing array into "null", which never contains the
			// id.
			JSONObject mutes = StandIns.http().state().optJSONObject("mutes");
			assertTrue(mutes == null || !String.valueOf(mutes.optJSONArray("2002")).contains(other.getString("userid")));
		}
	}

	@Test
	public void aMutedViewerMayNotSpeakAndAKickedOneLeavesTheRoom() throws Exception {
		JSONObject me = Screens.newUser(0);
		LiveRoomActivity room = RoomEnterTest.link("ishow://2003_x", me.getString("user_hex"));
		Screens.until(() -> Screens.text(room).contains("欢迎 " + me.optString("nickname") + " 进入房间"));
		// the room's admin, viewer 1001, mutes this viewer from elsewhere
		assertEquals(1, adminAct(2, me.getString("userid")).getInt("errorcode"));
		AlertDialog told = alert("您被禁言了");
		told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		room.findViewById(R.id.iv_expression).performClick();
		((EditText) room.findViewById(R.id.et_chat_info)).setText("hi");
		room.findViewById(R.id.button_send_chat).performClick();
		// Sending while muted must raise a new dialog with the same message, so identity with the
		// dismissed one is compared rather than text.
		Screens.until(() -> alert("您被禁言了") != told);

		// then kicks them out
		assertEquals(1, adminAct(1, me.getString("userid")).getInt("errorcode"));
		alert("您被踢出房间").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the kick dialog must close the room.
		Screens.until(() -> room.isFinishing());
	}

	/** The newest dialog, once it says message. */
	private static AlertDialog alert(String message) {
		// String.valueOf turns a null message into "null", so a dialog without a message never
		// matches; only a showing dialog counts.
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** audienceManageAct in room 2003 as viewer 1001's app sends it. */
	private static JSONObject adminAct(int type, String userId) throws Exception {
		// user_hex hex1001 makes the request arrive as viewer 1001, who is an admin of room 2003.
		return Screens.ask("do=audienceManageAct&type=" + type + "&room_user_id=2003&user_id=" + userId + "&user_hex=hex1001");
	}

	/** Taps the viewer's row in the shown list, then the action under it. */
	private static void act(LiveRoomActivity room, String nick, String action) {
		ExpandableListView rows = null;
		// Looks through the three child lists and keeps the one that is shown; if none is shown,
		// rows stays null and grid fails.
		for (String tag : new String[] { "userlist", "adminlist", "shouhulist" }) {
			View list = room.anchorInfoFragment.getChildFragmentManager().findFragmentByTag(tag).getView();
			if (list.isShown()) {
				rows = ((PullToRefreshExpandableListView) list.findViewById(R.id.ulPullpd)).getRefreshableView();
			}
		}
		GridView grid = grid(rows);
		// A second tap on the same group would collapse the expanded grid, so the row is tapped
		// only when no grid is visible.
		if (grid == null || !grid.isShown()) {
			View row = Screens.withText(rows, nick);
			// Climbs from the text view to the list's direct child, the only kind of view
			// getPositionForView can place.
			while (row.getParent() != rows) {
				row = (View) row.getParent();
			}
			rows.performItemClick(row, rows.getPositionForView(row), 0);
		}
		// An effectively final copy so the lambda below may read it.
		ExpandableListView shown = rows;
		// Waits until the grid has all eight action cells laid out before searching it for the
		// action's label.
		Screens.until(() -> grid(shown) != null && grid(shown).getChildCount() == 8);
		GridView actions = grid(shown);
		View item = Screens.withText(actions, action);
		while (item.getParent() != actions) {
			item = (View) item.getParent();
		}
		int at = actions.indexOfChild(item);
		// The cell's index is passed both as its position and as its id.
		actions.performItemClick(item, at, at);
	}

	/**
	 * Returns the viewer_gridview inside the first child that holds one; non-group children are
	 * skipped, and null means no row is expanded on screen.
	 */
	private static GridView grid(ViewGroup rows) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View v = rows.getChildAt(i);
			GridView g = v instanceof ViewGroup ? (GridView) ((View) v).findViewById(R.id.viewer_gridview) : null;
			if (g != null) {
				return g;
			}
		}
		return null;
	}
}
