/*
 * buyThreeMonths opens the shop from the side menu, matches the row at index against the same
 * index of the state's cars array, picks the second entry of the months dialog and confirms.
 * Prices are s_money per month, so three months cost three times that. The tests then read the
 * outcome dialog and the user's dou balance and cars array. One user has enough coins for the
 * first car; the other, with 1000 coins, is refused car 2 and offered a recharge.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import stubs.StandIns;

/** Side menu 商城 → the car tab (shown first) → tap a car → months → confirm: the coins buy it. */
@RunWith(RobolectricTestRunner.class)
public class CarShopTest {
	/** Opens the car tab as that user, taps the car on sale at index, picks 3 months and confirms. */
	private static JSONObject buyThreeMonths(JSONObject user, int index) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		View shop = Screens.menuRow(main, "商城", "shop");
		ListView list = (ListView) shop.findViewById(R.id.simple_list);
		JSONArray cars = StandIns.http().state().getJSONArray("cars");
		// Waits for one row per car so that child index i is the car at index i in state.
		Screens.until(() -> list.getChildCount() == cars.length());
		JSONObject car = cars.getJSONObject(index);
		String row = Screens.text(list.getChildAt(index));
		assertTrue(row, row.startsWith(car.getString("name") + "\n" + car.getString("s_money") + "豆/月"));
		list.getChildAt(index).performClick();
		AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the three-month option, priced at s_money × 3, e.g. s_money 500 shows
		// "3个月:1500豆".
		assertEquals("3个月:" + car.getInt("s_money") * 3 + "豆", months.getListView().getAdapter().getItem(1));
		shadowOf(months).clickOnItem(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation quotes the monthly s_money, not the three-month total.
		assertEquals("确认花费" + car.getString("s_money") + "豆购买3个月" + car.getString("name") + "座驾？",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the confirm dialog to be replaced by the outcome dialog, which the callers
		// read.
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		return car;
	}

	@Test
	public void aCarBoughtForThreeMonthsTakesItsCoins() throws Exception {
		JSONObject user = Screens.newUser(5000);
		JSONObject car = buyThreeMonths(user, 0);
		// The expiry is today plus three months in ISO yyyy-MM-dd form, which is the same form the
		// message and exp_time use.
		String end = LocalDate.now().plusMonths(3).toString();
		assertEquals("购买成功，" + car.getString("name") + "有效期至" + end,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The balance drops by three months' price, e.g. 5000 − 500 × 3 = 3500.
		assertEquals(5000 - car.getInt("s_money") * 3, user.getInt("dou"));
		JSONObject owned = user.getJSONArray("cars").getJSONObject(0);
		assertEquals(car.getString("carid"), owned.getString("carid"));
		assertEquals(end, owned.getString("exp_time"));
	}

	@Test
	public void withTooFewCoinsNoCarIsBoughtAndRechargeIsOffered() throws Exception {
		JSONObject user = Screens.newUser(1000);
		// Relies on three months of car 2 costing more than 1000 coins.
		buyThreeMonths(user, 2);
		assertEquals("您的豆余额不足，现在去充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1000", user.getString("dou"));
		// No cars array is created at all when the purchase is refused.
		assertTrue(!user.has("cars"));
	}
}
