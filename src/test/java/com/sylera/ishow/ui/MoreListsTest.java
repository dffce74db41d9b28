/*
 * Drives the home page's two more-list screens under Robolectric with a tall-screen qualifier. The
 * first test appends online anchors under label 1 to the server's anchor array, clicks the first
 * label's header, builds RecommendMoreActivity from the captured Intent and compares the screen
 * text with RecommendAnchorsTest.listed(1). Its finally block trims the array back to its seeded
 * length, so later tests see the original data. The second test opens the recommended list through
 * SolnotorRecomdActivity and checks that clicking the app's own label starts nothing.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.RecommendAnchorsTest.listed;
import static com.sylera.ishow.ui.RecommendAnchorsTest.page;
import static com.sylera.ishow.ui.RecommendAnchorsTest.pageView;
import static com.sylera.ishow.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** The home page's "more" lists, a label's (paged, 18 a page) and the recommended one (tall screen: whole lists shown). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MoreListsTest {

	@Test
	public void labelMoreListsItsAnchorsPageByPage() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		Screens.until(() -> page(main, 0).contains("人气星天地"));
		JSONArray anchors = StandIns.http().state().getJSONArray("anchors");
		int seeded = anchors.length();
		try {
			// Each added anchor has isonline 1, count equal to i and label 1 in its labels array,
			// so all sixteen join that label's listing; the user ids run from "301" to "3016".
			for (int i = 1; i <= 16; i++) { // 20 online anchors of label 1: two pages
				anchors.put(new JSONObject().put("user_id", "30" + i).put("nickname", "Extra " + i).put("isonline", 1)
						.put("count", i).put("labels", new JSONArray().put(1)).put("room_img", ""));
			}
			pageView(main, 0).findViewById(R.id.home_tag_main_ll).performClick(); // the first label, Hot
			Intent more = shadowOf(main).getNextStartedActivity();
			assertEquals(1, more.getIntExtra("tagId", 0));
			Activity list = Robolectric.buildActivity(RecommendMoreActivity.class, more).setup().get();
			String expected = "back\nHot\n" + listed(1);
			// Both parts of the condition are required, so the comparison happens only after the
			// paged list has shown its no-more-data toast and its full text.
			Screens.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()) && expected.equals(Screens.text(list)));
			assertEquals(expected, Screens.text(list));
		} finally {
			// Removing at index seeded over and over drops every appended entry, including when
			// the test fails partway through adding them.
			while (anchors.length() > seeded) {
				anchors.remove(seeded);
			}
		}
	}

	@Test
	public void recommendedMoreListsAllOnlineAnchorsAndThePopularLabelHasNoMore() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		Screens.until(() -> page(main, 0).contains("人气星天地"));
		pageView(main, 0).findViewById(R.id.solnotor_recommend_iv).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		Activity list = Robolectric.buildActivity(SolnotorRecomdActivity.class, more).setup().get();
		Screens.until(() -> Screens.text(list).contains("Anchor"));
		assertEquals("back\n我秀推荐\n" + listed(null), Screens.text(list));

		((View) withText(pageView(main, 0), "人气星天地").getParent()).performClick(); // a label of the app's own: no more list
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
