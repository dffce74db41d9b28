package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.adapter.GiftStarRankAdapter;
import com.sylera.ishow.adapter.RankListAdapter;
import com.sylera.ishow.adapter.RichGiftRankAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.StandIns;

/** Side menu 排行榜 → the gift boards of a period (do=getTopList) and the week's gift stars (do=getWeekStar). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	/**
	 * The list inside the pull-to-refresh view, read by expect and shown; it stays null until the
	 * test has opened the screen.
	 */
	private ListView rows;

	@Test
	public void eachBoardRanksTheGiftsOfItsPeriod() throws Exception {
		StandIns.start();
		// today a new fan gives Anchor Three roses; long ago another gave Anchor Five more
		JSONObject today = Screens.newUser(0);
		JSONObject longAgo = Screens.newUser(0);
		// Today's time, in the same pattern as the long-ago one. The day board therefore has
		// Anchor Three first, while the total board, weighing 900000 roses against 300000, puts
		// Anchor Five first.
		gave(today, "2003", 300000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		gave(longAgo, "2005", 900000, "2001-01-01 10:00:00");
		// Opened only after seeding, so the first board request already sees both gifts.
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		View screen = Screens.menuRow(main, "排行榜", "starRank");
		rows = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		TextView title = (TextView) screen.findViewById(R.id.title_tv);

		// the anchors' board: 日榜, then 总榜
		expect("Anchor Three", RankListAdapter.class);
		assertEquals("明星礼物榜", title.getText().toString());
		screen.findViewById(R.id.btn_rank4).performClick();
		expect("Anchor Five", RankListAdapter.class);

		// the senders' board
		pick(title, 1);
		expect(today.getString("nickname"), RichGiftRankAdapter.class);
		assertEquals("富豪礼物榜", title.getText().toString());
		screen.findViewById(R.id.btn_rank4).performClick();
		expect(longAgo.getString("nickname"), RichGiftRankAdapter.class);

		pick(title, 3);
		// A gift-star row is its name, a space, the gift name, a space and the count, as shown
		// joins them: "Anchor Three" + " Rose " + "(300000个)".
		expect("Anchor Three Rose (300000个)", GiftStarRankAdapter.class);
		assertEquals("本周礼物之星", title.getText().toString());
	}

	/** That many roses from the fan to the anchor at that time, in both bills as a sent gift writes them. */
	private static void gave(JSONObject fan, String anchor, int roses, String time) throws Exception {
		JSONObject bills = StandIns.http().state().getJSONObject("bills");
		// Each gift is written twice: under the fan's id with ac gfrom pointing at the anchor, and
		// under the anchor's id with ac gto pointing back at the fan.
		String[][] ends = { { fan.getString("userid"), "gfrom", anchor }, { anchor, "gto", fan.getString("userid") } };
		for (String[] end : ends) {
			// The first gift for an id creates its bills entry with an empty gifts array; later
			// gifts append to that array.
			if (!bills.has(end[0])) {
				bills.put(end[0], new JSONObject().put("gifts", new JSONArray()));
			}
			// num is stored as a string, and giftdou is ten per rose, so 300000 roses record
			// 3000000.
			bills.getJSONObject(end[0]).getJSONArray("gifts").put(new JSONObject().put("ac", end[1]).put("type", "0")
					.put("time", time).put("user_id", end[2]).put("gid", "101").put("giftname", "Rose")
					.put("num", String.valueOf(roses)).put("giftdou", roses * 10));
		}
	}

	/** Opens the ranking menu under the title and picks the ranking at position. */
	private void pick(TextView title, int position) {
		title.performClick();
		// The looper is idled after the tap so the popup is showing before the latest popup window
		// is fetched.
		ShadowLooper.idleMainLooper();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) menu.findViewById(R.id.simple_list)).performItemClick(position);
	}

	/** Waits until the rows, shown through the given adapter, begin with that name (and gift). */
	private void expect(String first, Class<?> adapter) {
		// The list's adapter is a HeaderViewListAdapter, so the class is checked on the adapter it
		// wraps. Requiring the board's adapter class keeps rows left from the previous board from
		// satisfying the wait.
		Screens.until(() -> rows.getAdapter() != null && adapter.isInstance(((HeaderViewListAdapter) rows.getAdapter())
				.getWrappedAdapter()) && !shown().isEmpty() && shown().get(0).equals(first));
	}

	private List<String> shown() {
		List<String> names = new ArrayList<String>();
		// Only child views are read, so only rows laid out on screen count; rows without a name_tv
		// are skipped.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			TextView gift = (TextView) row.findViewById(R.id.liwu_name_tv);
			if (row.findViewById(R.id.name_tv) != null) {
				// Rows with a liwu_name_tv add a space, the gift name, a space and the count text;
				// other rows give the name alone.
				names.add(((TextView) row.findViewById(R.id.name_tv)).getText() + (gift == null ? ""
						: " " + gift.getText() + " " + ((TextView) row.findViewById(R.id.liwu_num_tv)).getText()));
			}
		}
		return names;
	}
}
