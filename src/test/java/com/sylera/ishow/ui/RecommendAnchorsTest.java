package com.sylera.ishow.ui;

import static com.sylera.ishow.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandIns;

/** The recommended anchors of the 推荐 tab, its home page and its category pages (tall screen: whole lists shown). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecommendAnchorsTest {

	@Test
	public void homePageShowsOnlineAnchorsByLabelAndATapOpensTheRoom() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		Screens.until(() -> page(main, 0).contains("人气星天地"));
		String all = listed(null);
		// The first six lines are the top three anchors' name and count pairs. The page shows
		// those, then each label section with its header and 更多, then the full list under 人气星天地.
		String top = String.join("\n", Arrays.asList(all.split("\n")).subList(0, 6)) + "\n"; // the first three
		assertEquals(top + "Hot\n更多\n" + listed(1) + "New faces\n更多\n" + listed(2) + "人气星天地\n" + all, page(main, 0));

		// The first photo on the page belongs to the top anchor, which the assertion below expects
		// to be 2002.
		pageView(main, 0).findViewById(R.id.iv_item_photo).performClick(); // the most watched
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("2002", room.getStringExtra("anchorid"));
	}

	@Test
	public void withTwoAnchorsOnlineTheHomePageStillListsThem() throws Exception {
		StandIns.start();
		List<JSONObject> off = new ArrayList<JSONObject>();
		JSONArray all = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < all.length(); i++) {
			// Every online anchor except 2001 and 2002 is switched off and remembered, leaving
			// exactly two online.
			if (all.getJSONObject(i).getInt("isonline") == 1 && !all.getJSONObject(i).getString("user_id").matches("2001|2002")) {
				off.add(all.getJSONObject(i).put("isonline", 0));
			}
		}
		// Restored in finally, so a failed assertion does not leave anchors offline in the shared
		// state for other tests.
		try {
			MainActivity main = Screens.openMain("hex1001", "1001", null);
			Screens.until(() -> page(main, 0).contains("Anchor"));
			assertTrue(page(main, 0).endsWith(listed(null)));
		} finally {
			for (JSONObject anchor : off) {
				anchor.put("isonline", 1);
			}
		}
	}

	@Test
	public void categoryPageListsItsLabelsOnlineAnchorsAndAnEmptyOneSaysSo() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		withText(main.findViewById(R.id.recommand_tab), "劲爆").performClick(); // label 2
		Screens.until(() -> page(main, 8).contains("Anchor"));
		// The 劲爆 tab's page sits at pager position 8 and lists exactly label 2's online anchors.
		assertEquals(listed(2), page(main, 8));

		withText(main.findViewById(R.id.recommand_tab), "好声音").performClick(); // label 3 has no anchors
		Screens.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// Once the empty reply's toast appears, the 好声音 page at position 2 shows no anchor.
		assertFalse(page(main, 2).contains("Anchor"));
	}

	/** The visible text of the recommend pager's page at that position. */
	static String page(MainActivity main, int position) {
		return Screens.text(pageView(main, position));
	}

	static View pageView(MainActivity main, int position) {
		// Pages are tagged android:switcher:<pager id>:<position> and live in the recommend
		// fragment's child manager.
		return main.getSupportFragmentManager().findFragmentByTag("recommend").getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.recommand_pager + ":" + position).getView();
	}

	/** Name and viewers of the stand-in's online anchors (with that label, unless null), most viewers first. */
	static String listed(Integer label) throws Exception {
		List<JSONObject> online = new ArrayList<JSONObject>();
		JSONArray all = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			// Labels are matched as whole numbers in the array's JSON text, so label 2 matches
			// [2,5] but not [12].
			if (a.getInt("isonline") == 1 && (label == null || a.getJSONArray("labels").toString().matches(".*\\b" + label + "\\b.*"))) {
				online.add(a);
			}
		}
		// Most viewers first; a missing count sorts as 0.
		online.sort((x, y) -> y.optInt("count") - x.optInt("count"));
		StringBuilder expected = new StringBuilder();
		for (JSONObject a : online) {
			expected.append(a.getString("nickname")).append('\n').append(a.getInt("count")).append('\n');
		}
		return expected.toString();
	}
}
