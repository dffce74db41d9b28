/*
 * Walks the multi-anchor room end to end as a freshly created user. It finds the ad whose type is
 * mroom among the server's ads, waits for the banner to show that page and clicks the view tagged
 * with its addr. In the room it checks the whisper guard, a public line, following the anchor on
 * mic, the chat pager's anchor and viewer pages, and the stage list, whose menu opens an anchor
 * page with a friend request. The helpers say and page drive the chat input and the chat
 * ViewPager, and visibleStage searches the view tree for the shown stage list.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** The multi-anchor room, opened from its ad on the home page: the stage, chat, follow, viewers and fans. */
@RunWith(RobolectricTestRunner.class)
public class MultiRoomTest {

	private static void say(MultiRoomActivity room, String text) {
		((EditText) room.findViewById(R.id.et_chat_info)).setText(text);
		room.findViewById(R.id.button_send_chat).performClick();
	}

	/**
	 * Switches the chat ViewPager and runs the main looper's pending tasks, so the selected page's
	 * posts have run before the caller reads the screen text.
	 */
	private static void page(MultiRoomActivity room, int page) {
		room.getChatPager().getContent_Pager().setCurrentItem(page);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void roomFromItsAdShowsTheStageChatsFollowsAndListsViewersAndFans() throws Exception {
		JSONObject user = Screens.newUser(0);
		String me = user.getString("userid"), name = user.getString("nickname");
		MainActivity main = Screens.openMain(user.getString("user_hex"), me, null);
		Screens.until(() -> main.findViewById(R.id.ad_viewpager) != null);
		ViewPager banner = (ViewPager) main.findViewById(R.id.ad_viewpager);
		JSONArray ads = StandIns.http().state().getJSONArray("ads");
		int at = 0;
		// Scans from index 0 for the first ad of type mroom; if no such ad exists, getJSONObject
		// throws a JSONException once the index passes the end.
		while (!ads.getJSONObject(at).getString("type").equals("mroom")) {
			at++;
		}
		int mroom = at;
		// Nothing here swipes the banner, so the condition relies on the banner reaching the mroom
		// page on its own; mroom is an effectively final copy of at, which lets the lambda use it.
		Screens.until(() -> banner.getCurrentItem() == mroom);
		banner.findViewWithTag(ads.getJSONObject(mroom).getString("addr")).performClick();
		MultiRoomActivity room = AccountLoginTest.next(main, MultiRoomActivity.class);
		// the stage's first anchor on mic 1 (Anchor Four of the room is offline)
		Screens.until(() -> Screens.text(room).contains("麦1-Anchor Two"));
		assertTrue(Screens.text(room).contains("公聊\n私聊\n观众("));

		// a whisper needs someone to whisper to
		((CheckBox) room.findViewById(R.id.chat_cb)).setChecked(true);
		say(room, "Psst");
		AccountLoginTest.toast("不能对所有人私聊");
		((CheckBox) room.findViewById(R.id.chat_cb)).setChecked(false);
		// Page 0 is the public chat, where the sent line shows after the user's nickname.
		page(room, 0);
		say(room, "Hello stage");
		Screens.until(() -> Screens.text(room).contains(name + " 说: Hello stage"));

		// follow the anchor on mic
		ViewGroup video = (ViewGroup) room.findViewById(R.id.video_main);
		// The one-element array lets the lambda store what it finds; when several shown CheckBox
		// children of video_main match, the last one wins.
		View[] care = new View[1];
		Screens.until(() -> {
			for (int i = 0; i < video.getChildCount(); i++) {
				if (video.getChildAt(i) instanceof CheckBox && video.getChildAt(i).isShown()) {
					care[0] = video.getChildAt(i);
				}
			}
			return care[0] != null;
		});
		care[0].performClick();
		// The follow box hides once the follow goes through, after which the server's follows list
		// for this user must hold "2002".
		Screens.until(() -> !care[0].isShown());
		assertTrue(StandIns.http().state().getJSONObject("follows").getJSONArray(me).toString().contains("\"2002\""));

		// the stage's anchors and their fans; those in the room's chat
		page(room, 3);
		Screens.until(() -> Screens.text(room).contains("Anchor Two") && Screens.text(room).contains("Anchor Three"));
		page(room, 2);
		Screens.until(() -> Screens.text(room).contains("观众(1)\n麦序\n" + name));

		// the stage (麦序): an anchor's menu opens the anchor's page over the room
		room.findViewById(R.id.btn_mi).performClick();
		ShadowLooper.idleMainLooper();
		JSONArray onStage = StandIns.http().state().getJSONArray("multirooms").getJSONObject(0).getJSONArray("anchors");
		// The expected 麦序 count sums isonline over the room's anchor ids; for example, three
		// anchors with one offline give 1+1+0 = 2 and the label 麦序(2).
		int live = 0;
		for (int i = 0; i < onStage.length(); i++) {
			live += AnchorPageTest.anchor(onStage.getString(i)).getInt("isonline");
		}
		String count = "麦序(" + live + ")";
		ExpandableListView[] stage = new ExpandableListView[1];
		Screens.until(() -> {
			stage[0] = visibleStage(room.getWindow().getDecorView());
			return stage[0] != null && Screens.text(room).contains(count);
		});
		View row = Screens.withText(stage[0], "Anchor Two");
		// performItemClick needs a direct child of the list, so the view found by withText is
		// walked up until its parent is the list.
		while (row.getParent() != stage[0]) {
			row = (View) row.getParent();
		}
		stage[0].performItemClick(row, stage[0].getPositionForView(row), 0);
		ShadowLooper.idleMainLooper();
		// Clicking the row expands group 0; its child view is then built directly from the adapter
		// to reach the action grid, where position 6 is the anchor-page action.
		assertTrue(stage[0].isGroupExpanded(0));
		GridView actions = (GridView) stage[0].getExpandableListAdapter().getChildView(0, 0, true, null, stage[0])
				.findViewById(R.id.viewer_gridview);
		actions.performItemClick(null, 6, 6); // Ta的主页
		Screens.until(() -> Screens.text(room).contains("Anchor Two的个人主页"));
		assertTrue(Screens.text(room).contains("Anchor Two的个人主页\nAnchor Two 正在直播哦~") && Screens.text(room).contains("已关注"));

		// and asks the anchor to be friends
		room.findViewById(R.id.ll_add_friend).performClick();
		ShadowLooper.idleMainLooper();
		((EditText) room.findViewById(R.id.et_apply)).setText("Hi");
		room.findViewById(R.id.bt_post).performClick();
		// The friend request is looked for in the IM state of 2002 and must carry this user's id.
		JSONArray requests = FriendsListTest.im("2002").getJSONArray("requests");
		Screens.until(() -> requests.toString().contains("\"" + me + "\""));
		Screens.settle();
	}

	/**
	 * Depth-first search that returns the first shown ExpandableListView whose text contains
	 * Anchor Two, so hidden lists and other lists are passed over; it returns null when nothing
	 * matches.
	 */
	private static ExpandableListView visibleStage(View view) {
		if (view instanceof ExpandableListView && view.isShown() && Screens.text(view).contains("Anchor Two")) {
			return (ExpandableListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ExpandableListView found = visibleStage(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
