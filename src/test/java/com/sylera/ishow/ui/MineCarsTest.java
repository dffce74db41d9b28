/*
 * Gives a new user cars in the user JSON and opens My Cars from the mine tab. It checks each row's
 * labels, that using one car clears the other's is_use flag, and that renewing spends coins or,
 * with too few, asks to recharge and changes nothing. row finds a car's visible row by name. use
 * reads that row's use button and returns an empty string when the button is hidden, as it is for
 * Gold Limousine.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My cars — the list, using one (only one at a time), renewing one with coins, too few coins. */
@RunWith(RobolectricTestRunner.class)
public class MineCarsTest {

	/**
	 * is_use is "1" only for the car in use, and every car shares the same buy date.
	 */
	private static JSONObject car(String id, String end, String inUse) throws Exception {
		return new JSONObject().put("carid", id).put("buy_time", "2026-11-02").put("exp_time", end).put("is_use", inUse);
	}

	/** The row of the list that shows that car. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.text(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		// Fails with the list's text, so a missing car shows what was listed instead.
		throw new AssertionError(name + " not in " + Screens.text(list));
	}

	private static String use(ListView list, String name) {
		TextView use = (TextView) row(list, name).findViewById(R.id.use_tv);
		return use.isShown() ? use.getText().toString() : "";
	}

	@Test
	public void carsAreListedUsedOneAtATimeAndRenewed() throws Exception {
		// Per the checks below, cars 1, 2 and 3 show as Red Roadster, Blue Coupe and Gold
		// Limousine, with only the first in use.
		JSONObject user = Screens.newUser(700).put("cars", new JSONArray().put(car("1", "2099-12-31", "1"))
				.put(car("2", "2099-01-01", "0")).put(car("3", "2024-02-05", "0")));
		MainActivity main = MineProfileTest.openMine(user);
		MyCarActivity cars = MineListsTest.open(main, R.id.item_mine_car, MyCarActivity.class);
		ListView list = ((PullToRefreshListView) cars.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		Screens.until(() -> Screens.text(list).contains("Gold Limousine"));
		assertTrue(Screens.text(row(list, "Red Roadster")).contains("使用中\n购买:2026-11-02\n到期:2099-12-31\n送1级阳光卡, 每30分钟1张, 最多5张"));
		// The car in use offers 隐藏, an unused car 使用, and Gold Limousine offers neither.
		assertEquals("隐藏", use(list, "Red Roadster"));
		assertEquals("使用", use(list, "Blue Coupe"));
		assertEquals("", use(list, "Gold Limousine"));
		// using the coupe puts the roadster away
		row(list, "Blue Coupe").findViewById(R.id.use_tv).performClick();
		Screens.until(() -> "隐藏".equals(use(list, "Blue Coupe")));
		// After the switch, exactly one car has is_use "1" in the user state: index 1 (the coupe)
		// now, and index 0 no longer.
		assertEquals("1", user.getJSONArray("cars").getJSONObject(1).getString("is_use"));
		assertEquals("0", user.getJSONArray("cars").getJSONObject(0).getString("is_use"));
		assertEquals("使用", use(list, "Red Roadster"));
		assertFalse(Screens.text(row(list, "Red Roadster")).contains("使用中"));
		// a month more of the roadster: 200 of the 700 coins
		row(list, "Red Roadster").findViewById(R.id.keep_buy_tv).performClick();
		// The renewal dialog lists terms, and the first is one month for 200 coins.
		assertEquals("1个月:200豆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Renewing adds one month to the roadster's end date.
		Screens.until(() -> Screens.text(list).contains("到期:2100-01-31"));
		// 700 − 200 = 500 coins left.
		assertEquals("500", user.getString("dou"));
	}

	@Test
	public void renewingWithTooFewCoinsAsksToRecharge() throws Exception {
		JSONObject user = Screens.newUser(100).put("cars", new JSONArray().put(car("3", "2024-02-05", "0")));
		MainActivity main = MineProfileTest.openMine(user);
		MyCarActivity cars = MineListsTest.open(main, R.id.item_mine_car, MyCarActivity.class);
		ListView list = ((PullToRefreshListView) cars.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
		Screens.until(() -> Screens.text(list).contains("Gold Limousine"));
		row(list, "Gold Limousine").findViewById(R.id.keep_buy_tv).performClick();
		// Picks the one-month term while holding only 100 coins.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Screens.until(() -> ShadowDialog.getLatestDialog().isShowing()
				&& Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的豆余额不足"));
		// With the renewal refused, neither the coins nor the end date change.
		assertEquals("100", user.getString("dou"));
		assertEquals("2024-02-05", user.getJSONArray("cars").getJSONObject(0).getString("exp_time"));
	}
}
