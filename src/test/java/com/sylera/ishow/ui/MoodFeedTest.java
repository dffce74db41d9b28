/*
 * Tests of the 动态 feed under 私房. moods reads the HTTP state's sns moods and sorts them newest
 * first, and the tests use that as the expected order; list unwraps the pull-to-refresh list. The
 * first test follows 2005 and 2002, checks that the feed shows exactly their moods in that order,
 * then likes the newest and waits for the like in both the data and the count. The second writes
 * two moods by a user who follows nobody, switches to own moods and deletes one through a confirm
 * dialog. The third checks the logged-out prompt and its login button.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.dialog;
import static com.sylera.ishow.ui.AccountLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.SnsMood;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

/** 私房 → 动态: the moods of the anchors one follows (like one), one's own moods (delete one); logged out: log in first. */
@RunWith(RobolectricTestRunner.class)
public class MoodFeedTest {
	/** The stand-in's moods of that author (or all), newest first. */
	static List<JSONObject> moods(String author) throws Exception {
		// Walks the array backwards so later-added moods come first, and because List.sort is
		// stable, that order survives among equal ctimes.
		JSONArray all = StandIns.http().state().getJSONObject("sns").getJSONArray("moods");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			if (author == null || author.equals(all.getJSONObject(i).getString("user_id"))) {
				found.add(all.getJSONObject(i));
			}
		}
		// ctime strings compare as text, which matches time order for their fixed yyyy-MM-dd
		// HH:mm:ss form; y before x gives newest first.
		found.sort((x, y) -> y.optString("ctime").compareTo(x.optString("ctime")));
		return found;
	}

	private static ListView list(PrivatePhotoActivity moods) {
		return ((PullToRefreshListView) moods.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
	}

	@Test
	public void theFollowedAnchorsMoodsShowNewestFirstAndOneIsLiked() throws Exception {
		JSONObject user = Screens.newUser(0);
		StandIns.http().state().getJSONObject("follows").put(user.getString("userid"), new JSONArray().put("2005").put("2002"));
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity moods = DiscoveryTest.menu(main, "动态", PrivatePhotoActivity.class);
		ListView list = list(moods);
		List<JSONObject> followed = new ArrayList<JSONObject>();
		// Expected feed: only the two followed anchors' moods, kept in newest-first order.
		for (JSONObject m : moods(null)) {
			if (m.getString("user_id").equals("2005") || m.getString("user_id").equals("2002")) {
				followed.add(m);
			}
		}
		Screens.until(() -> list.isShown() && list.getChildCount() > 1);
		String shown = Screens.text(list);
		// The list text begins with the newest mood's author nickname on its own line.
		assertTrue(shown, shown.startsWith(PhotoWallTest.nickname(followed.get(0).getString("user_id")) + "\n"));
		assertTrue(shown, shown.contains(followed.get(0).getString("text")));
		// The adapter count without header and footer views must equal the followed moods, and
		// each position, offset by the headers, holds the matching SnsMood.
		assertEquals(followed.size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		for (int i = 0; i < followed.size(); i++) {
			assertEquals(followed.get(i).getString("text"), ((SnsMood) list.getItemAtPosition(i + list.getHeaderViewsCount())).getText());
		}

		JSONObject first = followed.get(0);
		// The likes before the tap; afterwards the likes array must hold the user's id in quotes,
		// as JSON prints it, and the count must be one higher, for example 3 becoming 4.
		int likes = first.getJSONArray("likes").length();
		View row = DiscoveryTest.row(list, first.getString("text"));
		row.findViewById(R.id.praise_btn_ll).performClick();
		String liker = "\"" + user.getString("userid") + "\"";
		Screens.until(() -> first.optJSONArray("likes").toString().contains(liker));
		// The row is looked up again because the list can rebuild its views.
		TextView count = (TextView) DiscoveryTest.row(list, first.getString("text")).findViewById(R.id.praise_size);
		Screens.until(() -> count.getText().toString().equals(String.valueOf(likes + 1)));
	}

	@Test
	public void ownMoodsShowWithDeleteAndADeletedOneGoes() throws Exception {
		JSONObject user = Screens.newUser(0);
		JSONArray all = StandIns.http().state().getJSONObject("sns").getJSONArray("moods");
		String[] texts = { "旧的心情", "新的心情" };
		// Two moods by the user, msgid from the user id plus 0 and the index, dated a day apart so
		// 新的心情 is newer.
		for (int i = 0; i < texts.length; i++) {
			all.put(new JSONObject().put("msgid", user.getString("userid") + "0" + i).put("user_id", user.getString("userid"))
					.put("text", texts[i]).put("img", "").put("ctime", "2026-12-0" + (i + 1) + " 10:00:00")
					.put("likes", new JSONArray()).put("flower_num", 0).put("hot", 0).put("comments", new JSONArray()));
		}
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		PrivatePhotoActivity moods = DiscoveryTest.menu(main, "动态", PrivatePhotoActivity.class);
		// following nobody
		Screens.until(() -> Screens.text(moods).contains("你还没有关注任何人"));
		// user_mood_tv switches the feed to the user's own moods.
		moods.findViewById(R.id.user_mood_tv).performClick();
		ListView list = list(moods);
		Screens.until(() -> list.isShown() && Screens.text(list).contains("旧的心情"));
		View row = DiscoveryTest.row(list, "新的心情");
		// The newer mood comes first, and own rows show a delete icon.
		assertTrue(Screens.text(list).indexOf("新的心情") < Screens.text(list).indexOf("旧的心情"));
		assertTrue(row.findViewById(R.id.delete_iv).isShown());
		row.findViewById(R.id.delete_iv).performClick();
		// dialog finds the confirm dialog by its message, and the positive button deletes.
		dialog("确定删除这条心情吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> !Screens.text(list).contains("新的心情"));
		assertTrue(Screens.text(list).contains("旧的心情"));
		// The HTTP state keeps only the older mood for the user.
		assertEquals(1, moods(user.getString("userid")).size());
		assertEquals("旧的心情", moods(user.getString("userid")).get(0).getString("text"));
	}

	@Test
	public void loggedOutTheFeedAsksToLogIn() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		PrivatePhotoActivity moods = DiscoveryTest.menu(main, "动态", PrivatePhotoActivity.class);
		// Logged out, the feed shows the no_login string and a no_data_bt button labelled
		// now_login, which opens LoginActivity.
		Screens.until(() -> moods.findViewById(R.id.no_data_bt).isShown());
		String asked = main.getString(R.string.no_login);
		assertTrue(Screens.text(moods).contains(asked));
		assertEquals(main.getString(R.string.now_login), ((TextView) moods.findViewById(R.id.no_data_bt)).getText().toString());
		moods.findViewById(R.id.no_data_bt).performClick();
		next(moods, LoginActivity.class);
	}
}
