package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubs.StandIns;

/** Job 17: the side menu's 星级 row, the star area's tabs and each tab's anchors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StarAnchorsTest {

	@Test
	public void starRowShowsTheAreaTabsAndEachTabsOnlineAnchorsMostViewedFirst() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		View star = menuRow(main, "星级", "starlevel");
		Screens.until(() -> !names(Screens.text(star)).isEmpty());
		String shown = Screens.text(star);
		System.out.println("=== STAR\n" + shown);
		assertTrue(shown, shown.startsWith("星光大道\n巨星\n明星\n钻石\n红心\nSingers\nDancers\n"));
		assertEquals(online(a -> a.optJSONArray("areas").toString().matches(".*\\b11\\b.*")), names(shown));

		withText(star, "Dancers").performClick();
		List<String> dancers = online(a -> a.optJSONArray("areas").toString().matches(".*\\b12\\b.*"));
		Screens.until(() -> names(Screens.text(star)).equals(dancers));
	}

	/** Opens the side menu (the back key does on the main screen), taps its row and returns the page it shows. */
	static View menuRow(MainActivity main, String row, String pageTag) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ListView menu = (ListView) main.findViewById(R.id.slide_menu_list);
		assertTrue(menu.isShown());
		int position = menu.indexOfChild((View) withText(menu, row).getParent());
		menu.performItemClick(menu.getChildAt(position), position, position);
		Screens.until(() -> !menu.isShown());
		return main.getSupportFragmentManager().findFragmentByTag(pageTag).getView();
	}

	/** The nicknames of the stand-in's online anchors that match, most viewers first. */
	static List<String> online(Predicate<JSONObject> which) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("isonline") == 1 && which.test(all.getJSONObject(i))) {
				found.add(all.getJSONObject(i));
			}
		}
		found.sort((x, y) -> y.optInt("count") - x.optInt("count"));
		List<String> names = new ArrayList<String>();
		for (JSONObject a : found) {
			names.add(a.getString("nickname"));
		}
		return names;
	}

	/** The anchor names a screen's text shows, in order. */
	static List<String> names(String text) {
		List<String> names = new ArrayList<String>();
		for (String line : text.split("\n")) {
			if (line.startsWith("Anchor ")) {
				names.add(line);
			}
		}
		return names;
	}

	/** The first view under root whose text holds that text. */
	static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
