/*
 * Sends a lucky gift twice from a new user's gift panel and checks coins, the panel's result line
 * and the chat line. It then opens the room's box page and reads the win records. Outcomes come in
 * order from the bei list placed in the lelefan entry of the server state, so the first send wins
 * and the second does not. draws is reset to 0 so that order starts from the beginning.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.WinRecordFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/** A lucky gift may win a multiple of its coins back; the room's box lists the wins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LuckyGiftTest {

	@After
	public void leaveRooms() {
		// Leaves the room after each test so later tests start outside it.
		RoomEnterTest.leave();
	}

	@Test
	public void aLuckyGiftsWinComesBackInCoinsAndIsListedInTheRoomsWinRecords() throws Exception {
		JSONObject me = Screens.newUser(1000);
		LiveRoomActivity room = GiftSendTest.panel(me);
		// the stand-in's lucky draws give their multiples in turn: the next one wins 10 times, the one after nothing
		int bei = 10;
		JSONObject lelefan = StandIns.http().state().getJSONObject("lelefan").put("bei", new JSONArray().put(bei).put(0)).put("draws", 0);
		// The price is taken from the first gift in the lelefan list, and the coin checks below
		// use it as the cost of the Clover sent.
		int price = lelefan.getJSONArray("list").getJSONObject(0).getInt("dou");
		String name = me.getString("nickname");
		String line = name + " 送给 " + room.anchor.getNickname() + "iClover x1个";

		GiftSendTest.send(room, GiftSendTest.pick(room, "Clover"));
		// With price 10, the winning send leaves 1000 − 10 + 10 × 10 = 1090 coins.
		assertEquals(String.valueOf(1000 - price + bei * price), me.getString("dou"));
		// the panel's result, its "icon" covered by the gift's picture (or cut when the picture didn't come)
		Screens.until(() -> Screens.text(room).matches("(?s).*您送出Clover(icon)?1个,中得" + bei + "倍大奖\n.*"));
		Screens.until(() -> Screens.text(room.chatFragment.getChatList()).contains(line + ",中得" + bei + "倍大奖"));

		GiftSendTest.send(room, GiftSendTest.pick(room, "Clover"));
		// The second send costs another price and wins nothing, so with price 10: 1090 − 10 =
		// 1080.
		assertEquals(String.valueOf(1000 - 2 * price + bei * price), me.getString("dou"));
		Screens.until(() -> Screens.text(room).matches("(?s).*您送出Clover(icon)?1个,未中奖\n.*"));

		// the box page's lucky entry lists the room's wins, newest first: the one win
		room.giftPanel.dismiss();
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		Screens.until(() -> room.findViewById(R.id.gift_lelefan).isShown());
		room.findViewById(R.id.gift_lelefan).performClick();
		// records returns null until a WinRecordFragment has a view, so the wait covers attaching
		// as well as loading.
		Screens.until(() -> records(room) != null && Screens.text(records(room)).contains("\n" + name + "\n"));
		String shown = Screens.text(records(room));
		assertTrue(shown, shown.startsWith("本场纪录\n"));
		// The lines are the header, one line not checked, the winner's name, then the multiple,
		// such as 10倍.
		assertEquals(bei + "倍", shown.split("\n")[3]);
		assertEquals(name, shown.split("\n")[2]);
		// Splitting on the name gives one more piece than there are occurrences, so 1 means the
		// name appears exactly once: only the winning send is listed.
		assertEquals(1, shown.split(name).length - 1);
	}

	private static View records(LiveRoomActivity room) {
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (f instanceof WinRecordFragment && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}
}
