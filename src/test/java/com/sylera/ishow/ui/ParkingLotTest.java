/*
 * Checks a room's parking lot as a guest sees it. The first test creates two users who each have a
 * car in use, joins both to room 2005 through RoomChatTest.Client, then opens the room by link and
 * taps 宝箱. It expects a car count of 2 and a lot listing the first driver as 1 and the second as
 * 2. The second test opens offline room 2004 and expects no count and the empty-lot text. The
 * After hook leaves the rooms, and lot finds the view of the attached ParkingLotFragment.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.ParkingLotFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/** The room's parking lot, the cars of those in the room, and their number on the room box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ParkingLotTest {

	@After
	public void leaveRooms() {
		RoomEnterTest.leave();
	}

	@Test
	public void theCarsOfThoseInTheRoomParkInItsLot() throws Exception {
		StandIns.start();
		JSONObject first = driver("2");
		JSONObject second = driver("1");
		// try-with-resources closes both clients when the block ends, before leaveRooms runs, so
		// the drivers are present only while the lot is read.
		try (RoomChatTest.Client a = new RoomChatTest.Client("2005", first.getString("userid"));
				RoomChatTest.Client b = new RoomChatTest.Client("2005", second.getString("userid"))) {
			LiveRoomActivity room = RoomEnterTest.link("ishow://2005_x", null); // a guest, who has no car
			Screens.until(() -> room.chatPager != null);
			Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
			TextView count = (TextView) room.findViewById(R.id.tv_parking_cars_num);
			Screens.until(() -> count.isShown());
			assertEquals("2", count.getText().toString());

			room.findViewById(R.id.rl_parking_lot).performClick();
			// lot is called again on each check because it returns null until the fragment has a
			// view.
			Screens.until(() -> lot(room) != null && Screens.text(lot(room)).contains("TA的停车场(2)"));
			String shown = Screens.text(lot(room));
			assertTrue(shown, shown.contains("1\n" + first.getString("nickname") + "\n2\n" + second.getString("nickname")));
		}
	}

	@Test
	public void anEmptyLotSaysSo() throws Exception {
		LiveRoomActivity room = RoomEnterTest.link("ishow://2004_x", null); // Anchor Four is offline: nobody there
		Screens.until(() -> room.chatPager != null);
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		// Settling first lets pending replies land, so a hidden count reflects the empty room
		// rather than a reply that has not arrived yet.
		Screens.settle();
		assertFalse(room.findViewById(R.id.tv_parking_cars_num).isShown());
		room.findViewById(R.id.rl_parking_lot).performClick();
		Screens.until(() -> lot(room) != null && Screens.text(lot(room)).contains("没有数据"));
	}

	/** A new user whose car (of the shop's) is in use. */
	private static JSONObject driver(String carid) throws Exception {
		// The car is added to the object from Screens.newUser and that object is returned, so
		// callers read the userid and nickname it was given.
		return Screens.newUser(0).put("cars", new JSONArray().put(new JSONObject().put("carid", carid)
				.put("buy_time", "2026-01-01").put("exp_time", "2099-12-31").put("is_use", "1")));
	}

	private static View lot(LiveRoomActivity room) {
		// Returns the view of the first ParkingLotFragment in the support manager that has one, or
		// null while none is attached.
		for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (f instanceof ParkingLotFragment && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}
}
