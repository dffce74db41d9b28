/*
 * Walks from a shop purchase with too few coins to the recharge web page, then makes the page's
 * JavaScript calls on the bridge object named demo and follows each payment to its cancelled
 * answer. openRecharge returns a PayWebViewActivity built from the intent the main screen started
 * for a result. fromPage runs one bridge call on a separate thread and joins it, so the call comes
 * from off the main thread, as it does from a web page. Every test ends by checking that the
 * user's dou is still 100.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.wxapi.WXPayEntryActivity;
import com.talrinor.wepay.WePayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * Short of coins in the shop → 充值 → the pay-centre page; its calls to the JS object "demo"
 * (Alipay, WeChat Pay, WePay) are made as the page makes them, on the page's thread: each payment answers
 * cancelled and no coins are added.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	/** From the shop's VIP tab, short of coins, to the recharge screen; returns it. */
	private static PayWebViewActivity openRecharge(JSONObject user) throws Exception {
		// openTab shows the shop's VIP tab; fun_right is its buy button, and the first positive
		// button confirms the purchase.
		View page = ShopVipTest.openTab(user, R.id.btn_vip, "vip");
		MainActivity main = (MainActivity) page.getContext();
		page.findViewById(R.id.fun_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> ShopVipTest.text(ShadowAlertDialog.getLatestAlertDialog()).contains("您的豆余额不足"));
		// Drains every activity the main screen started earlier, so the next one read is the
		// recharge page.
		while (shadowOf(main).getNextStartedActivityForResult() != null) {
			// what the main screen started before
		}
		// No vip_end in the user's state means the purchase was not made.
		assertTrue(!user.has("vip_end"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(PayWebViewActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric doesn't launch started activities by itself, so the page is built and set up
		// from the captured intent.
		PayWebViewActivity pay = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return pay;
	}

	/** Calls the page's JS object the way the page does: on another thread than the screen's. */
	private static void fromPage(PayWebViewActivity pay, Consumer<PayWebJsBridge> call) throws Exception {
		// The bridge is the object registered on the web view under the name "demo".
		PayWebJsBridge demo = (PayWebJsBridge) shadowOf(pay.webView).getJavascriptInterface("demo");
		Thread page = new Thread(() -> call.accept(demo));
		page.start();
		// join waits only for the call itself; anything it posts to the main thread runs when the
		// looper is idled later.
		page.join();
	}

	@Test
	public void weChatPayAndWePayAreCancelledAndNoCoinsAreAdded() throws Exception {
		JSONObject user = Screens.newUser(100);
		PayWebViewActivity pay = openRecharge(user);
		assertEquals("充值", ((TextView) pay.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("http://pay.showcenter.example/xiu/paycenter/wap.php?&user_hex=" + user.getString("user_hex")
				+ "&client_info=" + ClientInfoUtil.getClientInfo(pay), shadowOf(pay.webView).getLastLoadedUrl());
		// The prepay JSON is passed as a string, the way the page passes it.
		JSONObject prepay = new JSONObject().put("appid", "wx1").put("partnerid", "p1").put("prepayid", "pre1")
				.put("noncestr", "n1").put("timestamp", "1").put("package", "Sign=WXPay").put("sign", "s1");
		fromPage(pay, demo -> demo.WXGetPrepayResult(prepay.toString()));
		// The payment answer comes back as an intent for WXPayEntryActivity, which is built from
		// it to show the result dialog.
		Intent answer = shadowOf(pay).getNextStartedActivity();
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户取消支付", shadowOf(said).getMessage().toString());
		said.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming the result dialog finishes the entry activity.
		assertTrue(wx.isFinishing());

		JSONObject trade = new JSONObject().put("merchantGetToken", "get1").put("merchantToken", "m1")
				.put("merchantSignKey", "key1").put("token", "t1").put("tradeNum", "o1").put("tradeAmount", "5000");
		fromPage(pay, demo -> demo.wepayOnline(trade.toString()));
		ShadowLooper.idleMainLooper();
		// WePayActivity is started for a result. The test builds it and passes its result code and
		// intent back to the pay page with receiveResult, because Robolectric doesn't deliver
		// results by itself.
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		WePayActivity wepay = Robolectric.buildActivity(WePayActivity.class, started.intent).setup().get();
		shadowOf(pay).receiveResult(started.intent, shadowOf(wepay).getResultCode(), shadowOf(wepay).getResultIntent());
		assertEquals("操作取消", ShadowToast.getTextOfLatestToast());
		assertEquals("100", user.getString("dou"));
	}

	@Test
	public void alipayOrderIsMadeAndThePaymentAnswersUnpaid() throws Exception {
		JSONObject user = Screens.newUser(100);
		PayWebViewActivity pay = openRecharge(user);
		// gotoAlipay gets the amount as a string; the unpaid answer shows only as a toast, which
		// is waited for.
		fromPage(pay, demo -> demo.gotoAlipay("50"));
		Screens.until(() -> "用户取消，未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100", user.getString("dou"));
	}
}
