/*
 * Tests an anchor's home page, NewAnchorInfoActivity, opened from a friend's avatar in the chat
 * tab's friends list or from the user's own mine tab. Friendships, moods, flower offers and gift
 * bills are written straight into the HTTP state before the page opens, because the page reads
 * them when it loads. newMood appends a mood under the sns counter's next id, and anchor finds an
 * anchor record by user_id. The checks read the page's visible text and the state's follows,
 * anchors and user records.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.ui.fragment.chat.ContactListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** An anchor's home page (opened from a friend in the friends list): follow, flowers, moods, private chat. */
@RunWith(RobolectricTestRunner.class)
public class AnchorPageTest {

	/** Opens the home page of that friend from the chat tab's friends list. */
	static NewAnchorInfoActivity openFriendPage(JSONObject user, String friendName) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		main.findViewById(R.id.star_level_ll).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.friends_list_tab).performClick();
		ListView list = (ListView) FriendsListTest.page(main, ContactListFragment.class).findViewById(R.id.list);
		// The wait needs the friend's row index and the list's children; getChildAt counts visible
		// rows only, so the first visible position is subtracted.
		Screens.until(() -> FriendsListTest.row(list, friendName) >= 0 && list.getChildCount() > 0);
		View row = list.getChildAt(FriendsListTest.row(list, friendName) - list.getFirstVisiblePosition());
		row.findViewById(R.id.avatar).performClick();
		NewAnchorInfoActivity page = AccountLoginTest.next(main, NewAnchorInfoActivity.class);
		// page.anchor is set once the anchor has loaded, and settle lets the page's other work
		// finish.
		Screens.until(() -> page.anchor != null);
		Screens.settle();
		return page;
	}

	/** A new mood of that user on the stand-in, newest of all. */
	static JSONObject newMood(String userId, String text) throws Exception {
		JSONObject sns = StandIns.http().state().getJSONObject("sns");
		// The id comes from the sns counter, which goes up by one per mood; the ctime's seconds
		// are its last two digits, so "137" gives "2099-01-01 00:00:37", and ids need at least two
		// characters.
		String id = String.valueOf(sns.getInt("next"));
		sns.put("next", sns.getInt("next") + 1);
		JSONObject mood = new JSONObject().put("msgid", id).put("user_id", userId).put("text", text).put("img", "")
				.put("ctime", "2099-01-01 00:00:" + id.substring(id.length() - 2)).put("likes", new JSONArray())
				.put("flower_num", 0).put("hot", 0).put("comments", new JSONArray());
		sns.getJSONArray("moods").put(mood);
		return mood;
	}

	/** The stand-in's anchor of that id. */
	static JSONObject anchor(String id) throws Exception {
		JSONArray all = StandIns.http().state().getJSONArray("anchors");
		// There is no end condition: for an id that is not there, getJSONObject throws a
		// JSONException once i passes the last anchor.
		for (int i = 0;; i++) {
			if (all.getJSONObject(i).getString("user_id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
	}

	@Test
	public void friendPageFollowsSendsFlowersShowsMoodsAndOpensTheChat() throws Exception {
		JSONObject user = Screens.newUser(1000);
		String me = user.getString("userid");
		FriendsListTest.befriend(me, "2001");
		newMood("2001", "Mood for the page test");
		JSONObject sns = StandIns.http().state().getJSONObject("sns");
		JSONArray offers = sns.getJSONArray("flower_nums");
		// The offers become 3, 9 and 99, so the dialog's first offer is 3 roses; the old offers go
		// back once the flowers are given.
		sns.put("flower_nums", new JSONArray().put(3).put(9).put(99));
		NewAnchorInfoActivity page = openFriendPage(user, "Anchor One");
		JSONObject anchor = anchor("2001");
		String text = Screens.text(page);
		assertTrue(text, text.contains("Anchor One的个人主页\nAnchor One 正在直播哦~  点击进入房间"));
		assertTrue(text, text.contains("房间号\n2001") && text.contains("聊天") && text.contains("关注TA"));
		assertTrue(text, text.contains("本周总计：" + anchor.getInt("weekFlowerNum")));

		// follow
		page.findViewById(R.id.ll_focus).performClick();
		Screens.until(() -> Screens.text(page).contains("已关注"));
		assertTrue(StandIns.http().state().getJSONObject("follows").getJSONArray(me).toString().contains("\"2001\""));

		// flowers: the first offer of the dialog (the stand-in's, here 3 roses), paid from the user's coins
		int week = anchor.getInt("weekFlowerNum");
		page.findViewById(R.id.ll_gift).performClick();
		PhotoWallTest.giveFlowers();
		sns.put("flower_nums", offers);
		Screens.until(() -> Screens.text(page).contains("本周献花："));
		int now = anchor.getInt("weekFlowerNum");
		// The anchor record's weekFlowerNum has grown by exactly the 3 roses given.
		assertEquals(week + 3, now);
		assertTrue(Screens.text(page).contains("本周献花：" + now));
		// The user's dou is below 1000 after the roses are paid for.
		assertTrue(Integer.parseInt(user.getString("dou")) < 1000);

		// the moods
		page.findViewById(R.id.iv_mine_head_img).performClick();
		Screens.until(() -> Screens.text(page).contains("Mood for the page test"));
		assertTrue(Screens.text(page).contains("Anchor One的动态"));

		// friends chat privately
		page.onBackPressed();
		page.findViewById(R.id.ll_add_friend).performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		Screens.settle();
	}

	@Test
	public void weeksFlowerGiversRankOnThePageAndListInTheFlowerRecords() throws Exception {
		JSONObject user = Screens.newUser(0);
		FriendsListTest.befriend(user.getString("userid"), "2003");
		JSONObject bills = StandIns.http().state().getJSONObject("bills");
		// The anchor's gifts list is created when missing, so the four gifts can be appended to
		// it.
		if (!bills.has("2003")) {
			bills.put("2003", new JSONObject());
		}
		if (!bills.getJSONObject("2003").has("gifts")) {
			bills.getJSONObject("2003").put("gifts", new JSONArray());
		}
		// Gifts are stamped with the current time, so they count for this week.
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		List<String> givers = new ArrayList<String>();
		for (int i = 1; i <= 4; i++) {
			JSONObject fan = Screens.newUser(0);
			givers.add(fan.getString("nickname"));
			// The amounts are 1001 to 1004, and the page shows the highest and the lowest along
			// with 更多.
			bills.getJSONObject("2003").getJSONArray("gifts").put(new JSONObject().put("ac", "gto").put("type", "1")
					.put("time", now).put("user_id", fan.getString("userid")).put("user_nick", fan.getString("nickname"))
					.put("user_head", fan.getString("photo")).put("giftname", "Rose").put("num", String.valueOf(1000 + i))
					.put("gifturl", "http://x1.img.example/gift/101.png").put("giftdou", 10));
		}
		NewAnchorInfoActivity page = openFriendPage(user, "Anchor Three");
		String text = Screens.text(page);
		assertTrue(text, text.contains("1004\n") && text.contains("1001\n") && text.contains("更多"));
		page.findViewById(R.id.more_tv).performClick();
		GiftRecordListActivity records = AccountLoginTest.next(page, GiftRecordListActivity.class);
		Screens.until(() -> Screens.text(records).contains(givers.get(0)));
		// The list is the grandparent of the text view showing the first giver's name.
		ListView list = (ListView) Screens.withText(records.getWindow().getDecorView(), givers.get(0)).getParent().getParent();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only BillGift items are collected; other items in the adapter are skipped.
			if (list.getAdapter().getItem(i) instanceof BillGift) {
				shown.add(((BillGift) list.getAdapter().getItem(i)).getUser_nick());
			}
		}
		assertTrue(shown.toString(), shown.containsAll(givers));
		Screens.settle();
	}

	@Test
	public void ownPageCantBeFollowedNorBefriended() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = MineProfileTest.openMine(user);
		main.findViewById(R.id.item_mine_dymic).performClick();
		NewAnchorInfoActivity page = AccountLoginTest.next(main, NewAnchorInfoActivity.class);
		Screens.until(() -> page.anchor != null);
		assertTrue(Screens.text(page).contains(user.getString("nickname") + "的个人主页"));
		page.findViewById(R.id.ll_focus).performClick();
		AccountLoginTest.toast("不能关注自己哦~");
		page.findViewById(R.id.ll_add_friend).performClick();
		AccountLoginTest.toast("不能添加自己为好友哦");
		assertEquals(null, StandIns.http().state().getJSONObject("follows").optJSONArray(user.getString("userid")));
		Screens.settle();
	}
}
