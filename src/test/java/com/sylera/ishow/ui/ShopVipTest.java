/*
 * Checks the shop's VIP and 至尊秀卡 tabs. openTab logs a user in, opens 商城 from the side menu,
 * switches to the given tab and waits until its prices end in 豆; price reads the same prices from
 * the server state. The tests buy three months of VIP and check the expiry text, the stored
 * vip_end and the coins taken. They also give a card to a friend looked up by room id, and check
 * that an unknown room id is refused and no coins are taken. The user JSON objects are the
 * server's own records, so the tests read their changes in place.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.StandIns;

/** Side menu 商城 → the VIP or xiu card tab → buy months of it for oneself, or give them to a room's owner. */
@RunWith(RobolectricTestRunner.class)
public class ShopVipTest {
	/** Opens the shop's tab (btn_vip / btn_xiu_card) as that user and waits for its prices; returns the tab's page. */
	static View openTab(JSONObject user, int tab, String tag) throws Exception {
		MainActivity main = Screens.openMain(user.getString("user_hex"), user.getString("userid"), null);
		View shop = Screens.menuRow(main, "商城", "shop");
		shop.findViewById(tab).performClick();
		// The tab switch is a fragment transaction committed on the main looper; idling it lets
		// findFragmentByTag find the page.
		ShadowLooper.idleMainLooper();
		View page = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
		assertTrue(page.isShown());
		// The twelf price field ends in 豆 only once the prices have been loaded, so openTab
		// returns a page that shows real prices.
		Screens.until(() -> ((TextView) page.findViewById(R.id.twelf)).getText().toString().endsWith("豆"));
		return page;
	}

	static String price(String vtype, String months) throws Exception {
		// Prices are strings under vip_prices[vtype][months]; a missing type or month count throws
		// JSONException.
		return StandIns.http().state().getJSONObject("vip_prices").getJSONObject(vtype).getString(months);
	}

	static String text(AlertDialog dialog) {
		return Screens.text(dialog.getWindow().getDecorView());
	}

	@Test
	public void buyingThreeMonthsOfVipTakesTheCoinsAndShowsTheExpiry() throws Exception {
		JSONObject user = Screens.newUser(5000);
		View page = openTab(user, R.id.btn_vip, "vip");
		assertEquals("3个月\n" + price("buy_vip", "3") + "豆", ((TextView) page.findViewById(R.id.three)).getText().toString());
		assertEquals("VIP会员专享特权", ((TextView) page.findViewById(R.id.shop_vip_descrip)).getText().toString());
		page.findViewById(R.id.three).performClick();
		page.findViewById(R.id.fun_right).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(text(confirm), text(confirm).contains("确定开通3个月的VIP?"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> "购买VIP成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// LocalDate.plusMonths moves to the last valid day, so a purchase on the 31st ending in a
		// 30-day month expires on the 30th, and the screen must show the same date.
		String end = LocalDate.now().plusMonths(3).toString();
		assertEquals("您的VIP将在" + end + "日到期", ((TextView) page.findViewById(R.id.shop_vip_descrip)).getText().toString());
		assertEquals("续费", ((TextView) page.findViewById(R.id.fun_right)).getText().toString());
		assertEquals(end, user.getString("vip_end"));
		// The coins taken equal the listed price; for example, with a three-month price of 300,
		// 5000 leaves 4700.
		assertEquals(5000 - Integer.parseInt(price("buy_vip", "3")), user.getInt("dou"));
	}

	@Test
	public void aXiuCardGivenToARoomsOwnerIsTheirs() throws Exception {
		JSONObject user = Screens.newUser(5000);
		JSONObject friend = Screens.newUser(0);
		View page = openTab(user, R.id.btn_xiu_card, "xiu");
		page.findViewById(R.id.fun_left).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.dialog_input_edit)).setText(friend.getString("roomid"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The lookup answer opens a second dialog, so the wait ends when the latest dialog is no
		// longer the input one.
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(text(confirm), text(confirm).contains("好友昵称:  " + friend.getString("nickname")));
		assertTrue(text(confirm), text(confirm).contains("赠送礼物:  至尊秀卡"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> "赠送秀卡成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(LocalDate.now().plusMonths(1).toString(), friend.getString("xiucard_end"));
		assertEquals(5000 - Integer.parseInt(price("buy_xiuCard", "1")), user.getInt("dou"));
		// The giver pays but gets no card; only the friend's record gains xiucard_end.
		assertTrue(!user.has("xiucard_end"));
	}

	@Test
	public void aRoomNobodyOwnsIsRefused() throws Exception {
		JSONObject user = Screens.newUser(5000);
		View page = openTab(user, R.id.btn_vip, "vip");
		page.findViewById(R.id.fun_left).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.dialog_input_edit)).setText("999999");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> "此房间号用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Comparing as a string "5000" shows dou was not rewritten at all.
		assertEquals("5000", user.getString("dou"));
	}
}
