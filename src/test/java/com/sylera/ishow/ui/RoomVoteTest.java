/*
 * Follows a viewer who starts with no votes through the room's vote dialog, checking every number
 * against the server's roomEvents.vote record. Watching fills the viewer's votes up to free plus
 * max; after that, each tap moves one vote into the anchor's tally. The rank and total on screen
 * are recomputed here from that tally with rank and text. The rules link is checked by the URL the
 * web view last loaded.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** The room's vote: its standing, a vote cast, votes earned by watching, and its rules page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomVoteTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void aViewerEarnsVotesByWatchingAndGivesThemToTheRoom() throws Exception {
		JSONObject viewer = Screens.newUser(0);
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(viewer.getString("user_hex"), viewer.getString("userid"), null));
		Screens.until(() -> room.findViewById(R.id.id_vote_show_btn).isShown());
		assertEquals("投票", text(room.findViewById(R.id.id_vote_show_btn)));
		JSONObject vote = StandIns.http().state().getJSONObject("roomEvents").getJSONObject("vote");
		JSONObject tally = vote.getJSONObject("tally");
		String id = room.anchorId;

		// watching earns a vote every ticker until the limit, when the "+1" goes
		room.findViewById(R.id.id_vote_show_btn).performClick();
		TextView votes = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_vote);
		TextView total = (TextView) votes.getRootView().findViewById(R.id.tv_vote_nums);
		// The +1 badge hides once the limit is reached, so this wait marks the end of earning.
		Screens.until(() -> !votes.getRootView().findViewById(R.id.tv_increase_vote).isShown());
		JSONObject mine = vote.getJSONObject("users").getJSONObject(viewer.getString("userid"));
		// The viewer then holds free plus max votes; for example, free 3 and max 5 give 8.
		assertEquals(vote.getInt("free") + vote.getInt("max"), mine.getInt("votes"));
		// The button's count can lag behind the server record, so it is waited for.
		Screens.until(() -> text(votes).equals("投票(" + mine.optInt("votes") + ")"));
		assertEquals(tally.getInt(id) + "票", text(total));
		assertEquals("第" + rank(tally, id) + "名", text(votes.getRootView().findViewById(R.id.tv_vote_rank)));

		// each tap gives one; with none left a tap sends nothing
		int before = tally.getInt(id);
		int earned = mine.getInt("votes");
		// Each tap waits for the total to rise by one before the next tap, so replies never
		// overlap.
		for (int i = 1; i <= earned; i++) {
			votes.performClick();
			String now = (before + i) + "票";
			Screens.until(() -> text(total).equals(now));
		}
		assertEquals("投票(0)", text(votes));
		// A tap with 0 votes left; settle lets any reply land before the tally is compared.
		votes.performClick();
		Screens.settle();
		assertEquals(before + earned, tally.getInt(id));

		votes.getRootView().findViewById(R.id.tv_vote_detail).performClick();
		Screens.until(() -> Screens.text(room).contains("活动详情"));
		WebView page = (WebView) room.findViewById(R.id.ads_webview);
		assertEquals(vote.getString("text_url"), shadowOf(page).getLastLoadedUrl());
	}

	private static int rank(JSONObject tally, String id) throws Exception {
		// Rank is one plus the number of rooms with strictly more votes, so ties share a place:
		// tallies 9, 7, 7 give both 7s rank 2.
		int rank = 1;
		for (java.util.Iterator<String> it = tally.keys(); it.hasNext();) {
			rank += tally.getInt(it.next()) > tally.getInt(id) ? 1 : 0;
		}
		return rank;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
