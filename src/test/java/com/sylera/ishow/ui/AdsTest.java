/*
 * Tests the home banner and the side menu's activity list against the ads array in
 * StandIns.http().state(), where ad 0 must be a web page and ad 1 a room. The banner test moves
 * the main looper's clock to see the pager turn, then taps each ad's view, found by its addr tag,
 * and follows the intent it starts. The menu test checks the list order and the extras of the page
 * the first row opens.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/** The home page's banner of ads (a room ad, a web-page ad) and the side menu's activities. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerTurnsEveryFourSecondsAndATapOpensWhatTheAdIs() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		Screens.until(() -> main.findViewById(R.id.ad_viewpager) != null);
		ViewPager banner = (ViewPager) main.findViewById(R.id.ad_viewpager);
		JSONArray ads = StandIns.http().state().getJSONArray("ads");
		// Each 4-second step moves the pager on by one and wraps at the end: with 2 ads, page 1
		// turns to 0.
		for (int turn = 0; turn < 2; turn++) {
			int shown = banner.getCurrentItem();
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			assertEquals((shown + 1) % ads.length(), banner.getCurrentItem());
		}
		// The test waits for the pager to reach the page instead of setting it, so the tapped view
		// is the one on show.
		Screens.until(() -> banner.getCurrentItem() == 1);
		banner.findViewWithTag(ads.getJSONObject(1).getString("addr")).performClick(); // a room ad
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(ads.getJSONObject(1).getString("addr"), room.getStringExtra("anchorid"));

		Screens.until(() -> banner.getCurrentItem() == 0);
		banner.findViewWithTag(ads.getJSONObject(0).getString("addr")).performClick(); // a web page
		AdsWebViewActivity page = Robolectric.buildActivity(AdsWebViewActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The screen title is the ad's title cut to its first 12 characters followed by "...".
		assertTrue(Screens.text(page).contains(ads.getJSONObject(0).getString("title").substring(0, 12) + "...")); // cut at 12
		String url = shadowOf((WebView) page.findViewById(R.id.ads_webview)).getLastLoadedUrl();
		// The loaded URL starts with the ad's addr and carries the logged-in user's hex.
		assertTrue(url, url.startsWith(ads.getJSONObject(0).getString("addr")) && url.contains("user_hex=hex1001"));
		// RewardCentreTest.page fetches the URL, and the page's h3 holds the full, uncut title.
		assertTrue(RewardCentreTest.page(url, null).contains("<h3>" + ads.getJSONObject(0).getString("title") + "</h3>"));
	}

	@Test
	public void sideMenuActivitiesListTheAdsAndATapOpensTheAd() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		Screens.menuRow(main, "活动", "activity");
		JSONArray ads = StandIns.http().state().getJSONArray("ads");
		String title = ads.getJSONObject(0).getString("title");
		Screens.until(() -> Screens.text(main).contains(title));
		String text = Screens.text(main);
		// The list starts with its header, followed by the ads' titles in array order.
		assertTrue(text.startsWith("活动专区\n" + title + "\n" + ads.getJSONObject(1).getString("title") + "\n"));

		ListView list = ((PullToRefreshListView) main.findViewById(R.id.activities_listview)).getRefreshableView();
		// The title's parent is the row view, which performItemClick needs along with its adapter
		// position.
		View row = (View) withText(list, title).getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(AdsWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(title, page.getStringExtra("titleName"));
		assertEquals(ads.getJSONObject(0).getString("addr"), page.getStringExtra("url"));
	}
}
