/*
 * Drives the home page's search fragment for a logged-in user and for a guest. search opens the
 * fragment from its icon, waits for it to show and types the key. Results are compared with the
 * online anchors, from Screens.online, whose lower-cased nickname contains the key. The tests then
 * check which activity each result or shortcut starts. Clearing the key brings the shortcuts back,
 * and cancel hides the fragment while recommend stays visible.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.Screens.names;
import static com.sylera.ishow.Screens.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.Anchor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page's search icon, the anchors a key finds, and the shortcuts to follows and history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchAnchorsTest {

	@Test
	public void aKeyListsTheOnlineAnchorsWhoseNameHoldsItAndTheFollowShortcutComesBackWhenCleared() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		View search = search(main, "anchor t");
		// The key is already lower case and the nickname is lowered, so names with capitals still
		// match.
		List<String> found = online(a -> a.optString("nickname").toLowerCase().contains("anchor t"));
		// names turns the shown text into a list, so both the order and the count of results must
		// match.
		Screens.until(() -> names(Screens.text(search)).equals(found));
		System.out.println("=== SEARCH\n" + Screens.text(search));
		// While results are listed, the follow shortcut is absent.
		assertFalse(Screens.text(search).contains("我的关注"));
		search.findViewById(R.id.hs).performClick(); // the first result opens its room
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		// The started room carries the first found anchor as its anchor extra.
		assertEquals(found.get(0), ((Anchor) room.getSerializableExtra("anchor")).getNickname());

		search.findViewById(R.id.cancel_ib).performClick();
		// After clearing, only cancel and the two shortcuts remain.
		Screens.until(() -> Screens.text(search).equals("取消\n我的关注\n看过的主播\n"));
		search.findViewById(R.id.mycare_btn).performClick();
		assertEquals(MyFollowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aKeyMatchingNobodyListsNothingAndCancelGoesBackHome() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		View search = search(main, "zzz");
		// The loading view hiding marks the reply as landed, since an empty result has no row to
		// wait for.
		Screens.until(() -> !search.findViewById(R.id.loading_view).isShown());
		String shown = Screens.text(search);
		System.out.println("=== NOTHING\n" + shown);
		assertEquals("取消\nzzz\n我的关注\n看过的主播\n", shown);
		search.findViewById(R.id.mysee_btn).performClick(); // logged out: the login comes first
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		search.findViewById(R.id.cancel_tv).performClick();
		// Cancel hides the search fragment without removing it, so it is still found by its tag.
		Screens.until(() -> main.getSupportFragmentManager().findFragmentByTag("search").isHidden());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("recommend").isHidden());
	}

	/** Taps the home page's search icon and types the key. */
	static View search(MainActivity main, String key) {
		main.findViewById(R.id.index_serach_iv).performClick();
		View search = main.getSupportFragmentManager().findFragmentByTag("search").getView();
		// Waits until the fragment's view is visible before the key is typed.
		Screens.until(search::isShown);
		((EditText) search.findViewById(R.id.search_et)).setText(key);
		return search;
	}
}
