/*
 * Robolectric tests of the 我的 tab's list screens. Each test writes per-user id arrays into the
 * StandIns HTTP state under "follows", "history" or "managers" before anything is opened. It then
 * opens the tab through MineProfileTest.openMine, taps a row through open to build the screen that
 * row started, and polls that screen's text with Screens.until. Follows are checked for order and
 * for unfollowing, history after a room visit and after clearing, fans for their anchor/user
 * split, and every list for its empty prompt.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** My follows (unfollowed there), my fans (anchors / users), my watch history and clearing it, the rooms I manage. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

	/** Taps that view of the 我的 tab and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(MainActivity main, int viewId, Class<T> type) {
		main.findViewById(viewId).performClick();
		// Idling the main looper lets any work the click posted run before the started intent is
		// read from the shadow.
		ShadowLooper.idleMainLooper();
		// Robolectric does not launch the intent itself, so the screen is built from it and taken
		// through setup by hand.
		return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Replaces this user's array under key with the given ids, in the order given; the key's
	 * object must already exist in the state, or getJSONObject throws.
	 */
	private static void list(String key, JSONObject user, String... ids) throws Exception {
		StandIns.http().state().getJSONObject(key).put(user.getString("userid"), new JSONArray(ids));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void followsHistoryAndManagedRoomsListTheirAnchorsNewestFirst() throws Exception {
		JSONObject user = Screens.newUser(0);
		// Follows are written as 2002 then 2004, yet Anchor Four is expected first, so the screen
		// lists the later-added id first.
		list("follows", user, "2002", "2004");
		list("history", user, "2001", "2005");
		list("managers", user, "2003");
		// watching Anchor Three's room puts it first in the history
		LiveRoomActivity room = RoomEnterTest.link("ishow://2003_x", user.getString("user_hex"));
		// Waiting for 进入房间 makes sure the room was entered, and so recorded, before it is left.
		Screens.until(() -> Screens.text(room).contains("进入房间"));
		RoomEnterTest.leave();
		// The tab opens only after the visit, so history shows three entries: 2003 in front of the
		// written 2001 and 2005, which appear as Anchor Five then Anchor One.
		MainActivity main = MineProfileTest.openMine(user);
		MyFollowActivity follows = open(main, R.id.follow_rl, MyFollowActivity.class);
		Screens.until(() -> Screens.names(Screens.text(follows)).size() == 2);
		assertEquals("[Anchor Four, Anchor Two]", Screens.names(Screens.text(follows)).toString());
		// each is shown followed, and is unfollowed here
		View row = Screens.withText(follows.findViewById(R.id.pull_to_refresh_lv), "Anchor Four");
		// withText gives the view holding the text; climbing parents until a ListView is reached
		// yields the whole row, so its own follow button can be found.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		assertTrue(Screens.text(row), Screens.text(row).contains("取消关注"));
		row.findViewById(R.id.follow_anchor_iv).performClick();
		Screens.until(() -> Screens.names(Screens.text(follows)).toString().equals("[Anchor Two]"));
		// Unfollowing 2004 must shrink the user's follows array in the HTTP state to just 2002,
		// not only the screen.
		assertEquals("[\"2002\"]", StandIns.http().state().getJSONObject("follows").getJSONArray(user.getString("userid")).toString());
		// Each later screen is opened from the same main activity; open takes the next started
		// intent, and the earlier one was already taken.
		MyManageActivity managed = open(main, R.id.item_mine_manage, MyManageActivity.class);
		Screens.until(() -> Screens.names(Screens.text(managed)).size() == 1);
		assertEquals("[Anchor Three]", Screens.names(Screens.text(managed)).toString());

		MyHistoryActivity history = open(main, R.id.item_mine_history, MyHistoryActivity.class);
		Screens.until(() -> Screens.names(Screens.text(history)).size() == 3);
		assertEquals("[Anchor Three, Anchor Five, Anchor One]", Screens.names(Screens.text(history)).toString());
		// 清空, confirmed, empties it on the stand-in and on the screen
		history.findViewById(R.id.right).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the positive button confirms, the screen shows 暂无观看记录, no names remain, and the
		// user's history array is empty.
		Screens.until(() -> Screens.text(history).contains("暂无观看记录"));
		assertEquals(0, Screens.names(Screens.text(history)).size());
		assertEquals(0, StandIns.http().state().getJSONObject("history").getJSONArray(user.getString("userid")).length());
	}

	@Test
	public void fansAreSplitIntoAnchorsAndUsers() throws Exception {
		JSONObject user = Screens.newUser(0);
		JSONObject fan = Screens.newUser(0).put("nickname", "Fan User");
		// The fan follows the user, and anchor 2003's follows array also gets the user's id,
		// giving one user fan and one anchor fan.
		list("follows", fan, user.getString("userid"));
		StandIns.http().state().getJSONObject("follows").put("2003", new JSONArray().put(user.getString("userid")));
		MainActivity main = MineProfileTest.openMine(user);
		MyFansListActivity fans = open(main, R.id.ll_my_fans, MyFansListActivity.class);
		Screens.until(() -> Screens.text(fans).contains("Anchor Three"));
		// The tab labels carry the counts, 主播(1) and 用户(1), one per line.
		assertTrue(Screens.text(fans), Screens.text(fans).contains("主播(1)\n用户(1)"));
		// On the users tab the fan's nickname appears, yet Screens.names reports no entries for
		// that text.
		fans.findViewById(R.id.btn_user).performClick();
		Screens.until(() -> Screens.text(fans).contains("Fan User"));
		assertEquals(0, Screens.names(Screens.text(fans)).size());
	}

	@Test
	public void emptyListsSayWhatIsMissing() throws Exception {
		// A new user with nothing written gets each screen's empty prompt.
		JSONObject user = Screens.newUser(0);
		MainActivity main = MineProfileTest.openMine(user);
		MyFollowActivity follows = open(main, R.id.follow_rl, MyFollowActivity.class);
		Screens.until(() -> Screens.text(follows).contains("你还没有关注任何人"));
		MyManageActivity managed = open(main, R.id.item_mine_manage, MyManageActivity.class);
		Screens.until(() -> Screens.text(managed).contains("你还没有管理的房间"));
		MyFansListActivity fans = open(main, R.id.ll_my_fans, MyFansListActivity.class);
		Screens.until(() -> Screens.text(fans).contains("还没有主播关注你"));
	}
}
