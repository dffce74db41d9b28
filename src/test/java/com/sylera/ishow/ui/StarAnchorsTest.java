/*
 * Opens the side menu's 星级 row logged out and checks the star area's tab titles and the anchors
 * under the first tab. It then switches to Dancers and waits for that tab's list. Expected names
 * come from Screens.online, filtered by the area ids in each anchor's areas array: 11 for the
 * first tab and 12 for Dancers.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.Screens.menuRow;
import static com.sylera.ishow.Screens.names;
import static com.sylera.ishow.Screens.online;
import static com.sylera.ishow.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sylera.ishow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The side menu's 星级 row, the star area's tabs and each tab's anchors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StarAnchorsTest {

	@Test
	public void starRowShowsTheAreaTabsAndEachTabsOnlineAnchorsMostViewedFirst() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		View star = menuRow(main, "星级", "starlevel");
		// The list is filled after the request returns, so the screen is read only once it shows
		// some names.
		Screens.until(() -> !names(Screens.text(star)).isEmpty());
		String shown = Screens.text(star);
		System.out.println("=== STAR\n" + shown);
		assertTrue(shown, shown.startsWith("星光大道\n巨星\n明星\n钻石\n红心\nSingers\nDancers\n"));
		// The \b word boundaries match 11 only as a whole value in the areas JSON text, so 110 or
		// 211 are not counted; this works whether ids are stored as numbers or as quoted strings.
		assertEquals(online(a -> a.optJSONArray("areas").toString().matches(".*\\b11\\b.*")), names(shown));

		withText(star, "Dancers").performClick();
		List<String> dancers = online(a -> a.optJSONArray("areas").toString().matches(".*\\b12\\b.*"));
		// The tab's list is replaced asynchronously, so the test waits until the shown names equal
		// the Dancers list.
		Screens.until(() -> names(Screens.text(star)).equals(dancers));
	}
}
