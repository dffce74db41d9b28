/*
 * Drives a viewer through a live room's shop and checks the coins kept in the StandIns.http()
 * state. Both tests share buyOneMonth, which enters the room, opens the box tab, waits for the
 * shop fragment and both price pages, taps the first car and picks the first duration to reach the
 * confirmation. Each test then presses the positive button and reads back the user JSON that the
 * server state updates in place. The @After step leaves the room each test entered, so the next
 * test starts outside any room.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.ui.fragment.ShopFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StandIns;

/** The room's box opens the shop over the room; what is bought there is paid in the viewer's coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomShopTest {

	@After
	public void leaveRooms() {
		// Runs after every test, failing ones too, so the room a test entered does not carry into
		// the next test.
		RoomEnterTest.leave();
	}

	@Test
	public void aCarBoughtInTheRoomShopTakesItsCoins() throws Exception {
		JSONObject me = Screens.newUser(1000);
		JSONObject car = StandIns.http().state().getJSONArray("cars").getJSONObject(0);
		// The price and name in the expected message come from the same car record the server
		// serves, so the check follows whatever that catalogue holds.
		AlertDialog confirm = buyOneMonth(me, car);
		assertEquals("确认花费" + car.getString("s_money") + "豆购买1个月" + car.getString("name") + "座驾？",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The reply arrives asynchronously as a new alert, so the test polls for it before reading
		// the balance.
		Screens.until(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("购买成功"));
		// The user record is changed in place by the server: starting from 1000 coins, a 300-coin
		// car would leave dou at 700.
		assertEquals(String.valueOf(1000 - car.getInt("s_money")), me.getString("dou"));
		// A new user owns no car beforehand, so the purchase sits at index 0.
		assertEquals(car.getString("carid"), me.getJSONArray("cars").getJSONObject(0).getString("carid"));
	}

	@Test
	public void withTooFewCoinsTheShopOffersRecharge() throws Exception {
		JSONObject me = Screens.newUser(10);
		JSONObject car = StandIns.http().state().getJSONArray("cars").getJSONObject(0);
		buyOneMonth(me, car).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test relies on the first car costing more than 10 coins, so the purchase is refused
		// and the app offers to recharge instead.
		Screens.until(() -> "您的豆余额不足，现在去充值".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals("10", me.getString("dou"));
		// A refused purchase adds no cars array to the user at all.
		assertTrue(!me.has("cars"));
	}

	/** Room → box page → shop → that car → one month: the confirmation. */
	private static AlertDialog buyOneMonth(JSONObject me, JSONObject car) throws Exception {
		LiveRoomActivity room = RoomEnterTest.enter(Screens.openMain(me.getString("user_hex"), me.getString("userid"), null));
		// Waits for chatPager to be set before looking for the box tab.
		Screens.until(() -> room.chatPager != null);
		Screens.withText(room.getWindow().getDecorView(), "宝箱").performClick();
		Screens.until(() -> room.findViewById(R.id.fs_mall_ly).isShown());
		room.findViewById(R.id.fs_mall_ly).performClick();
		// The shop fragment can be shown before its list arrives, so the wait also needs the car's
		// name in its text.
		Screens.until(() -> shop(room) != null && Screens.text(shop(room)).contains(car.optString("name")));
		pricesShown(room);
		String shown = Screens.text(shop(room));
		assertTrue(shown, shown.contains("商城\n"));
		ListView cars = (ListView) shop(room).findViewById(R.id.simple_list);
		// The first row is expected to be the first car in the server's list, the one the test
		// passed in.
		cars.getChildAt(0).performClick();
		// Item 0 of the duration chooser must be one month, which matches the confirmation text
		// the first test expects.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for both price pages of the shop (VIP, xiu card): they load together, and a reply left pending would reach its page after the room is gone. */
	private static void pricesShown(LiveRoomActivity room) {
		// For each tag, the wait holds until that page's twelf text ends in "豆", which shows that
		// its price reply has landed.
		for (String tag : new String[] { "vip", "xiu" }) {
			Screens.until(() -> {
				Fragment page = room.getSupportFragmentManager().findFragmentByTag(tag);
				return page != null && page.getView() != null && ((TextView) page.getView().findViewById(R.id.twelf)).getText().toString().endsWith("豆");
			});
		}
	}

	private static View shop(LiveRoomActivity room) {
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			// Only a ShopFragment whose view is shown counts, because other fragments in the
			// manager can hold views that are hidden.
			if (f instanceof ShopFragment && f.getView() != null && f.getView().isShown()) {
				return f.getView();
			}
		}
		// Returning null lets the waits in buyOneMonth keep polling until the shop appears.
		return null;
	}
}
