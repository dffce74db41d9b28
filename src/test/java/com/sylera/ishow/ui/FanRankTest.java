package com.sylera.ishow.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.RoomRankFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.StandIns;

/** The room's fans ranked by the coins of their gifts, today, this week, this month and ever. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FanRankTest {

	@After
	public void leaveRooms() {
		// Closes any room left open, so a failed test does not leave its room for the next one.
		RoomEnterTest.leave();
	}

	@Test
	public void todaysFanAndTheAllTimeFanLeadTheirTabs() throws Exception {
		StandIns.start();
		JSONObject today = Screens.newUser(0);
		JSONObject longAgo = Screens.newUser(0);
		// The current time in the format the bills use puts this gift in today's range, unlike the
		// fixed old date on the next line.
		gave(today, "2005", 300000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		gave(longAgo, "2005", 900000, "2001-01-01 10:00:00");
		String fan = today.getString("nickname");
		String oldFan = longAgo.getString("nickname");
		// The viewer here is user 1001, not either fan; the fans appear only through the bills
		// written above.
		LiveRoomActivity room = RoomEnterTest.link("ishow://2005_x", "hex1001");
		Screens.until(() -> room.chatPager != null);
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		room.findViewById(R.id.fs_rank_ly).performClick();
		// rank() is null until the fragment has a view, so it is checked before its text is read.
		Screens.until(() -> rank(room) != null && Screens.text(rank(room)).contains(fan));
		String day = Screens.text(rank(room));
		// Screens.text joins view texts with newlines, so the nickname directly followed by
		// "\n300000" means the name and its coin total are neighbouring views of one row.
		assertTrue(day, day.contains(fan + "\n300000"));
		assertFalse(day.contains(oldFan));

		Screens.withText(rank(room), "总榜").performClick();
		Screens.until(() -> Screens.text(rank(room)).contains(oldFan));
		String all = Screens.text(rank(room));
		// An earlier position in the joined text means a higher place, so the 900000 fan must come
		// before the 300000 fan.
		assertTrue(all, all.indexOf(oldFan + "\n900000") < all.indexOf(fan + "\n300000"));
	}

	@Test
	public void aRoomWithoutGiftsThisMonthHasNoRanking() throws Exception {
		// A null hex enters room 2004 as a guest.
		LiveRoomActivity room = RoomEnterTest.link("ishow://2004_x", null);
		Screens.until(() -> room.chatPager != null);
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		room.findViewById(R.id.fs_rank_ly).performClick();
		Screens.until(() -> rank(room) != null);
		Screens.withText(rank(room), "月榜").performClick();
		// The monthly tab reports the empty result through a toast, not through the list.
		Screens.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A gift record as the sender's bill keeps it. */
	private static void gave(JSONObject fan, String anchor, int coins, String time) throws Exception {
		// put replaces any bills this fan already had, so each fan ends with exactly this one gift
		// record.
		JSONObject bills = StandIns.http().state().getJSONObject("bills");
		bills.put(fan.getString("userid"), new JSONObject().put("gifts", new JSONArray().put(new JSONObject()
				.put("ac", "gfrom").put("user_id", anchor).put("giftdou", coins).put("time", time))));
	}

	private static View rank(LiveRoomActivity room) {
		// Walks the activity's own fragments and returns the first RoomRankFragment with a view;
		// null lets Screens.until keep polling.
		for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (f instanceof RoomRankFragment && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}
}
