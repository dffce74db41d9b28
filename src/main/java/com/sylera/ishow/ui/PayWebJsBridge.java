/*
 * Exposes the methods the payment page's JavaScript may call: starting Alipay or WeChat payment,
 * showing alerts and progress, reporting a recharge result and reading the user hex.
 * JavascriptInterface calls arrive on a WebView background thread, so the alert dialog and
 * recharge-result work are posted to activity.handler as runnables.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.view.BaseJsObject;

import org.json.JSONException;

final class PayWebJsBridge extends BaseJsObject {

	final PayWebViewActivity activity;

	PayWebJsBridge(PayWebViewActivity activity, Context context, WebView webView) {
		super(context, webView);
		this.activity = activity;
	}

	@JavascriptInterface
	public String toWhere() {
		return "alipay";
	}

	@JavascriptInterface
	public void gotoAlipay(String amount) {
		activity.requestPayInfo(amount);
	}

	@JavascriptInterface
	public void alertOnAndroid(int type, String msg) {
		// Type 0 shows a plain message; any other type shows a confirm dialog that takes the web
		// view back one page when pressed.
		if (type == 0) {
			DialogUtil.showMessage(activity.mActivity, msg);
		} else {
			activity.handler.post(new JsAlertRunnable(this, msg));
		}
	}

	@JavascriptInterface
	public void showProgress(String msg) {
		DialogUtil.showProgress(activity.mActivity, msg, true);
	}

	@JavascriptInterface
	public void rechargeResult(int result, String amount) {
		activity.handler.post(new RechargeResultRunnable(this, result, amount));
	}

	@JavascriptInterface
	public void wepayOnline(String amount) {
		activity.startWePay(amount);
	}

	@JavascriptInterface
	public void WXGetPrepayResult(String result) {
		// The progress indicator is closed before startWeChatPay runs, so a malformed prepay
		// result only logs the JSONException and leaves no spinner open.
		DialogUtil.dismissProgress();
		try {
			activity.startWeChatPay(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String userHex() {
		return activity.userHex;
	}
}
