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

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** Job 20: side menu 排行榜 → the gift rankings (do=getTopList) and the week's gift stars (do=getWeekStar). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	private ListView rows;

	@Test
	public void eachRankingListsTheAnchorsInTheServersOrder() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		View screen = Screens.menuRow(main, "排行榜", "starRank");
		rows = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		TextView title = (TextView) screen.findViewById(R.id.title_tv);

		expect(ranked("gdousum", ""), RankListAdapter.class);
		assertEquals("明星礼物榜", title.getText().toString());

		pick(title, 1);
		expect(ranked("gdousum", ""), RichGiftRankAdapter.class);
		assertEquals("富豪礼物榜", title.getText().toString());

		pick(title, 3);
		expect(ranked("weekFlowerNum", "Rose"), GiftStarRankAdapter.class);
		assertEquals("本周礼物之星", title.getText().toString());
	}

	/** Opens the ranking menu under the title and picks the ranking at position. */
	private void pick(TextView title, int position) {
		title.performClick();
		ShadowLooper.idleMainLooper();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) menu.findViewById(R.id.simple_list)).performItemClick(position);
	}

	/** The names (and gift counts) of the stand-in's online anchors, highest value of key first. */
	private static List<String> ranked(String key, String gift) throws Exception {
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		List<JSONObject> online = new ArrayList<JSONObject>();
		for (int i = 0; i < anchors.length(); i++) {
			if (anchors.getJSONObject(i).getInt("isonline") == 1) {
				online.add(anchors.getJSONObject(i));
			}
		}
		online.sort((x, y) -> y.optInt(key) - x.optInt(key));
		List<String> names = new ArrayList<String>();
		for (JSONObject a : online) {
			names.add(a.getString("nickname") + (gift.isEmpty() ? "" : " " + gift + " (" + a.getInt(key) + "个)"));
		}
		return names;
	}

	/** Waits until the rows show the expected names (and gifts), through the given adapter. */
	private void expect(List<String> expected, Class<?> adapter) {
		Screens.until(() -> rows.getAdapter() != null
				&& adapter.isInstance(((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()) && shown().equals(expected));
	}

	private List<String> shown() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			TextView gift = (TextView) row.findViewById(R.id.liwu_name_tv);
			if (row.findViewById(R.id.name_tv) != null) {
				names.add(((TextView) row.findViewById(R.id.name_tv)).getText() + (gift == null ? ""
						: " " + gift.getText() + " " + ((TextView) row.findViewById(R.id.liwu_num_tv)).getText()));
			}
		}
		return names;
	}
}
