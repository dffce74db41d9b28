/*
 * Tests tab 私房's RecyclerView index with four helpers: discovery opens the tab, menu taps a menu
 * entry and returns the opened screen, row finds a list row by text, and stories filters the
 * state's stories by type. The tests check that the three most-read anchor stories are listed in
 * order and that a story opens its page. They also check the story and topic lists, that the
 * second newest photo opens the album at position 2, and that a story added after the first load
 * does not appear on a quick revisit.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** Tab 私房 → the discovery index: stories, the menu (moods, photo wall, stories, topics), the newest photos. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
	/** Opens tab 私房 and waits for its rows. */
	static RecyclerView discovery(MainActivity main) {
		main.findViewById(R.id.sns_ll).performClick();
		RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
		// Waits for both adapter items and laid-out children, since the adapter can hold items
		// before any row is drawn.
		Screens.until(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
		return rows;
	}

	/** Taps an entry of the discovery menu (动态, 照片墙, 主播故事, 话题) and returns the screen it opens. */
	static <T extends Activity> T menu(MainActivity main, String entry, Class<T> type) {
		RecyclerView rows = discovery(main);
		// The menu entries sit near the end, and findViewsWithText only sees laid-out views, so
		// the list scrolls to its last item and waits.
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		Screens.until(() -> {
			ArrayList<View> found = new ArrayList<View>();
			rows.findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		Screens.withText(rows, entry).performClick();
		return next(main, type);
	}

	/** The row of a list that shows that text. */
	static View row(ViewGroup list, String text) {
		View view = Screens.withText(list, text);
		// Climbs to the list's direct child so a click lands on the whole row.
		while (view.getParent() != list) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The stand-in's stories of that type (2 anchor stories, 3 topics), most read first when asked. */
	static List<JSONObject> stories(int type, boolean byReads) throws Exception {
		JSONArray all = StandIns.http().state().getJSONObject("sns").getJSONArray("stories");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("type") == type) {
				found.add(all.getJSONObject(i));
			}
		}
		if (byReads) {
			// Sorts by renqi, highest first; optInt also reads numeric strings such as "99999",
			// e.g. 300 comes before 120.
			found.sort((x, y) -> y.optInt("renqi") - x.optInt("renqi"));
		}
		return found;
	}

	@Test
	public void showsTheMostReadStoriesAndOpensStoriesTopicsAndAStory() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		RecyclerView rows = discovery(main);
		List<JSONObject> top = stories(2, true);
		String shown = Screens.text(rows);
		for (int i = 0; i < 3; i++) {
			JSONObject story = top.get(i);
			// Each of the top three rows shows title, description and the renqi count followed by
			// 赞.
			assertTrue(shown, shown.contains(story.getString("title") + "\n" + story.getString("desc") + "\n"
					+ story.getString("renqi") + " 赞"));
		}
		// The most-read story must come before the second.
		assertTrue(shown.indexOf(top.get(0).getString("title")) < shown.indexOf(top.get(1).getString("title")));
		// a story opens its page
		row(rows, top.get(1).getString("title")).performClick();
		AdsWebViewActivity page = next(main, AdsWebViewActivity.class);
		assertEquals(top.get(1).getString("url"), page.getIntent().getStringExtra("url"));
		assertTrue(Screens.text(page).contains(top.get(1).getString("title")));

		StoryActivity stories = menu(main, "主播故事", StoryActivity.class);
		List<JSONObject> storyList = stories(2, false);
		String first = storyList.get(0).getString("title");
		Screens.until(() -> Screens.text(stories).contains(first));
		// The screen title leads the text, so the list shows its own heading.
		assertTrue(Screens.text(stories).startsWith("主播故事\n"));
		assertEquals(storyList.size(), stories.adapter.getCount());
		for (int i = 0; i < storyList.size(); i++) {
			assertEquals(storyList.get(i).getString("title"), stories.adapter.getItem(i).getmTxtTitle());
		}
		StoryActivity topics = menu(main, "话题", StoryActivity.class);
		List<JSONObject> topicList = stories(3, false);
		String topic = topicList.get(0).getString("title");
		Screens.until(() -> Screens.text(topics).contains(topic));
		assertTrue(Screens.text(topics).startsWith("话题\n"));
		assertTrue(Screens.text(topics).contains(topicList.get(1).getString("title")));
		// Drains pending main-thread work before the test ends.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aNewestPhotoOpensTheAlbumAtThatPhoto() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		RecyclerView rows = discovery(main);
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		ShadowLooper.idleMainLooper();
		View photos = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Keeps the last laid-out ItemDiscoImgView; if none is laid out, photos stays null and
			// the cast below fails.
			photos = rows.getChildAt(i) instanceof com.sylera.ishow.view.ItemDiscoImgView ? rows.getChildAt(i) : photos;
		}
		((ViewGroup) photos).getChildAt(1).performClick();
		DiscoverAblumActivity album = next(main, DiscoverAblumActivity.class);
		List<JSONObject> newest = PhotoWallTest.photos(null);
		JSONObject second = newest.get(1);
		String shown = Screens.text(album);
		// The counter reads "2", newline, "/" and the total, which is capped at nine photos, e.g.
		// 12 newest photos show "/9".
		assertTrue(shown, shown.contains("2\n/" + Math.min(9, newest.size())));
		assertEquals(String.valueOf(second.getJSONArray("likes").length()),
				((android.widget.TextView) album.findViewById(R.id.praise_size)).getText().toString());
		assertEquals(String.valueOf(second.getInt("flower_num")),
				((android.widget.TextView) album.findViewById(R.id.gift_flower_size)).getText().toString());
	}

	@Test
	public void theIndexIsFetchedAtMostEveryFiveMinutes() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		discovery(main);
		JSONArray all = StandIns.http().state().getJSONObject("sns").getJSONArray("stories");
		// A story with the highest renqi, which would surely be listed if the index were fetched
		// again.
		all.put(new JSONObject().put("type", 2).put("title", "新的故事").put("desc", "").put("img", "").put("url", "")
				.put("renqi", "99999"));
		try {
			// Leaves for another tab and comes back, which asks for the index again.
			main.findViewById(R.id.recommend_ll).performClick();
			RecyclerView rows = discovery(main);
			Screens.settle();
			ShadowLooper.idleMainLooper();
			// Once pending work has settled, the new story is still absent, so the earlier fetch
			// was reused within the interval.
			assertTrue(!Screens.text(rows).contains("新的故事"));
		} finally {
			// Removes the added story even on failure, so other tests see the original list.
			all.remove(all.length() - 1);
		}
	}
}
