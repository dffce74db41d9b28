/*
 * Tests of the props screens. The first opens MyPropVipActivity with a user holding VIP and
 * xiu-card end dates and toggles invisibility, checking the flag on the user object. It then
 * renews the xiu card through a choice dialog, checking the new end date and the coins left, and
 * makes a dearer choice that must fail and leave the coins alone. The second reaches
 * PropManageActivity through the help page's JavaScript interface and checks that expired cars are
 * dropped and that 使用中 moves to the car chosen. The third checks the empty prompt.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** My props — VIP invisibility on and off, renewing the xiu card with coins, too few coins; the pages' toolbox of cars. */
@RunWith(RobolectricTestRunner.class)
public class MinePropsTest {

	@Test
	public void vipInvisibilityTogglesAndTheXiuCardIsRenewed() throws Exception {
		// 150 coins covers a month at 100 but not the year chosen later; invisible starts at 0, so
		// the VIP button reads 使用.
		JSONObject user = Screens.newUser(150).put("vip_end", "2099-12-31").put("xiucard_end", "2099-06-30").put("invisible", 0);
		MainActivity main = MineProfileTest.openMine(user);
		MyPropVipActivity props = MineListsTest.open(main, R.id.item_mine_prop, MyPropVipActivity.class);
		ListView list = (ListView) props.findViewById(R.id.wx_prop_list);
		// Two rows, VIP at index 0 and the xiu card at 1, are the indexes used below.
		Screens.until(() -> list.getChildCount() == 2);
		String shown = Screens.text(props);
		assertTrue(shown, shown.contains("VIP隐身") && shown.contains("有效期至:\n2099-12-31") && shown.contains("秀卡")
				&& shown.contains("有效期至:\n2099-06-30"));
		Button vip = (Button) list.getChildAt(0).findViewById(R.id.prop_buy);
		assertEquals("使用", vip.getText().toString());
		vip.performClick();
		Screens.until(() -> ((Button) list.getChildAt(0).findViewById(R.id.prop_buy)).getText().toString().equals("取消"));
		// The user JSON object itself is changed by the request, so the flag is read back from it.
		assertEquals(1, user.getInt("invisible"));
		((Button) list.getChildAt(0).findViewById(R.id.prop_buy)).performClick();
		// A second tap reverses it: 取消 back to 使用 and invisible back to 0.
		Screens.until(() -> ((Button) list.getChildAt(0).findViewById(R.id.prop_buy)).getText().toString().equals("使用"));
		assertEquals(0, user.getInt("invisible"));

		// renew the xiu card a month: 100 of the 150 coins
		Button xiu = (Button) list.getChildAt(1).findViewById(R.id.prop_buy);
		// A card already held shows 续费.
		assertEquals("续费", xiu.getText().toString());
		xiu.performClick();
		// Item 0 of the choice dialog is one month for 100.
		assertEquals("1个月:100豆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A month added to 2099-06-30 gives 2099-07-30, and 150 − 100 leaves 50, stored as a
		// string.
		Screens.until(() -> Screens.text(props).contains("有效期至:\n2099-07-30"));
		assertEquals("2099-07-30", user.getString("xiucard_end"));
		assertEquals("50", user.getString("dou"));
		// a year is more than is left
		((Button) list.getChildAt(1).findViewById(R.id.prop_buy)).performClick();
		// Item 3 is the year; with 50 coins left the request is refused.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// The wait needs a newly shown dialog whose decor view holds 您的豆余额不足.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的豆余额不足"));
		// The refused renewal leaves the coins at 50.
		assertEquals("50", user.getString("dou"));
	}

	@Test
	public void thePagesToolboxListsTheCarsStillValidAndUsesOne() throws Exception {
		// Car 1 is in use, car 2 valid and unused, car 3 expired in 2024, so only two cells should
		// appear.
		JSONObject user = Screens.newUser(0).put("cars", new JSONArray()
				.put(new JSONObject().put("carid", "1").put("buy_time", "2026-01-01").put("exp_time", "2099-12-31").put("is_use", "1"))
				.put(new JSONObject().put("carid", "2").put("buy_time", "2026-01-01").put("exp_time", "2099-03-01").put("is_use", "0"))
				.put(new JSONObject().put("carid", "3").put("buy_time", "2024-01-01").put("exp_time", "2024-02-01").put("is_use", "0")));
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		// After Screens.menuRow is called with the 人工客服 row and "help", the help web view holds a
		// "help" JavaScript interface.
		Screens.menuRow(main, "人工客服", "help");
		// what the page's script does: help.tools()
		Object help = shadowOf((WebView) main.findViewById(R.id.help_webview)).getJavascriptInterface("help");
		// Reflection finds tools() on the registered object and checks its @JavascriptInterface
		// mark, without which page script on recent Android cannot call it.
		Method tools = help.getClass().getMethod("tools");
		assertTrue(tools.isAnnotationPresent(JavascriptInterface.class));
		// Calling it directly does what the page's script would, and must start
		// PropManageActivity.
		tools.invoke(help);
		PropManageActivity props = Robolectric.buildActivity(PropManageActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		GridView grid = ((PullToRefreshGridView) props.findViewById(R.id.myprop_grid_view)).getRefreshableView();
		Screens.until(() -> grid.getChildCount() == 2);
		// Each car shows its end date; the one in use shows 使用中 and 隐藏, the other 使用, and the
		// expired car is absent.
		assertTrue(Screens.text(grid), Screens.text(grid).contains("Red Roadster\n(至2099-12-31)\n使用中\n隐藏\nBlue Coupe\n(至2099-03-01)\n使用"));
		// Tapping the second cell's button moves use to car 2, which the user's cars array records
		// as is_use "0" and "1".
		grid.getChildAt(1).findViewById(R.id.prop_action_btn).performClick();
		Screens.until(() -> Screens.text(grid).contains("Red Roadster\n(至2099-12-31)\n使用\nBlue Coupe\n(至2099-03-01)\n使用中\n隐藏"));
		assertEquals("0", user.getJSONArray("cars").getJSONObject(0).getString("is_use"));
		assertEquals("1", user.getJSONArray("cars").getJSONObject(1).getString("is_use"));
	}

	@Test
	public void noPropsSaysSo() throws Exception {
		MainActivity main = MineProfileTest.openMine(Screens.newUser(0));
		MyPropVipActivity props = MineListsTest.open(main, R.id.item_mine_prop, MyPropVipActivity.class);
		// A user with no VIP or xiu-card end dates gets 暂无道具.
		Screens.until(() -> Screens.text(props).contains("暂无道具"));
	}
}
