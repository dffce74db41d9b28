/*
 * Hosts the recharge web page in a WebView and turns it into native payment flows. onCreate reads
 * the user hex, binds views and listeners, clears cookies, exposes a PayWebJsBridge to the page
 * and posts the page load. requestPayInfo, startWeChatPay, fetchTradeInfo and startWePay are entry
 * points that nothing in this class calls. startWePay stores merchantGetToken; the result of the
 * WePay screen then reaches onActivityResult, which sends that token to the server. payCallback
 * maps the server reply onto onPayResult, which either finishes with RESULT_OK or keeps the
 * activity open behind a failure dialog.
 */
package com.sylera.ishow.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;
import com.talrinor.wepay.WePay;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.request.ImRequest;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.WoleWebView;

import java.util.Arrays;
import java.util.List;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Base64;

import talrinor.app.server.util.SignUtil;

/**
 * 
 * @className PayWebViewActivity
 * @description web页面充值界面
 * 
 */
public class PayWebViewActivity extends BaseActivity implements View.OnClickListener, UICallBackDao {

	WoleWebView webView;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private ImageButton refreshButton;
	private TextView titleView;
	
	/**
	 * Taken from the "userHex" intent extra and appended to the page URL as user_hex without
	 * encoding.
	 */
	String userHex;
	Handler handler;
	UserBean user;
	DefaultHttpClient httpClient;
	private ImRequest payPresenter;
	/**
	 * Set by startWePay and read by onActivityResult, so startWePay must run before the payment
	 * result arrives or null is sent to the server.
	 */
	private String merchantGetToken;
	Handler resultHandler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHex = getIntent().getStringExtra("userHex");
		user = mWoleApplication.getUserBean();
		handler = new Handler();
		// setupWebView needs webView from bindViews and the handler created just above, so these
		// steps must keep this order.
		bindViews();
		bindListeners();
		setupWebView();
		initHttpClient();
		// Created last; onActivityResult relies on it being non-null when a payment result comes
		// back.
		payPresenter = new ImRequest();
	};

	private void bindViews() {
		webView = (WoleWebView) findViewById(R.id.web_views);
		leftButton = (ImageButton) findViewById(R.id.leftBtn);
		rightButton = (ImageButton) findViewById(R.id.rightBtn);
		refreshButton = (ImageButton) findViewById(R.id.refreshBtn);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new GoBackClickListener(this));
		rightButton.setOnClickListener(new GoForwardClickListener(this));
		refreshButton.setOnClickListener(new PayWebReloadClickListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		// JavaScript is required for the page to reach the bridge registered below, while saved
		// passwords and form data stay off.
		settings.setJavaScriptEnabled(true);
		
		// 清除cookie
		CookieManager cookieManager = CookieManager.getInstance();  
	    // Every stored cookie is dropped before the first load, so the page starts without an
	    // earlier session.
	    cookieManager.removeAllCookie();
	    
		PayWebJsBridge jsBridge = new PayWebJsBridge(this, this, webView);
		// The bridge is visible to the page's scripts under the global name "demo".
		webView.addJavascriptInterface(jsBridge, "demo");
		webView.setWebViewClient(new PayWebViewClient(this));
		boolean installed = isAlipayInstalled();
		String url = "http://pay.showcenter.example/xiu/paycenter/wap.php?&user_hex=" + userHex + "&client_info=" + ClientInfoUtil.getClientInfo(this);//正式服务器
		// The checkalipay=1 flag is added only when the package scan below finds a match.
		if (installed) {
			url = url + "&checkalipay=1";
		}
		// Posting the load defers it to a later pass of the main loop, after onCreate has
		// returned.
		handler.post(new LoadUrlRunnable(this, url));
	}

	private void initHttpClient() {
		httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		// Connect and read timeouts are both 15 * 1000 = 15000 ms, redirects are followed, and
		// cookies use the BEST_MATCH policy.
		HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 15 * 1000);
		HttpClientParams.setRedirecting(params, true);
		HttpClientParams.setCookiePolicy(params, CookiePolicy.BEST_MATCH);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled. The outcome is read from the serialized "payResult"
		// extra even though the result code must be RESULT_CANCELED; any other code, or missing
		// extras, is ignored silently.
		if (requestCode == 1 && resultCode == RESULT_CANCELED && data != null && data.getExtras() != null) {
			Bundle dataBundle = data.getExtras();
			TradeResultInfo resultInfo = (TradeResultInfo) dataBundle.getSerializable("payResult");
			// A resultStatus of 1 confirms the payment with the server by sending
			// merchantGetToken, the value 2 and the returned token. A null info object or any
			// other status only shows a cancel toast.
			if (resultInfo != null && resultInfo.resultStatus == 1) {
				
				payPresenter.sendWithExtra(merchantGetToken, 2,
						resultInfo.token, payCallback);
			} else {
				Toast.makeText(this, "操作取消", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Both paths dismiss the progress dialog before reporting. A transport error and any reply
	 * code other than 1 end in the same failure dialog.
	 */
	private RequestCallback payCallback = new RequestCallback() {
		
		@Override
		public void onPreExecute() {
		}

		@Override
		public void onError(int requestId, Exception error) {
			DialogUtil.dismissDialog();
			onPayResult(0, "充值失败");
		}

		@Override
		public void onPostExecute(int requestId, JSONObject json) {
			
				try {
					// A code of 1 means success (onPayResult with 1, which closes the activity);
					// any other number leads to onPayResult with 0.
					int code = json.getInt("code");					
					if (code == 1) {
						DialogUtil.dismissDialog();
						onPayResult(1, "充值成功");
					} else {
						DialogUtil.dismissDialog();
						onPayResult(0, "充值失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	};
	final void requestPayInfo(String userhex) {
		
		// Starts PayOrderTask with this activity and the given user hex, then returns at once.
		new PayOrderTask(this, userhex).execute();
	
	}

	final void startWeChatPay(String data) throws JSONException {
		
		// This throws JSONException only when data is not a JSON object. Missing fields become
		// empty strings through optString.
		JSONObject json = new JSONObject(data);
		PayReq req = new PayReq();
		req.appId = json.optString("appid");
		req.partnerId = json.optString("partnerid");
		req.prepayId = json.optString("prepayid");
		req.nonceStr = json.optString("noncestr");
		req.timeStamp = json.optString("timestamp");
		req.packageValue = json.optString("package");
		// The API handle is built with the appid taken from the payload.
		IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
			
					// When the app is absent, a toast is shown and the request is neither signed
					// nor sent.
					if(!api.isWXAppInstalled()){
						ToastUtils.showToast(this, "未安装微信应用,不能使用该方法充值");
						return;
					}
					req.sign = json.optString("sign");
					api.sendReq(req);
				}

	private boolean isAlipayInstalled() {
		boolean installed = false;
		PackageManager pm = mActivity.getPackageManager();
		List<PackageInfo> infos = pm.getInstalledPackages(0);
		for (int i = 0; i < infos.size(); i++) {
			PackageInfo info = infos.get(i);
			// A package matches if its name contains the first marker anywhere, or the second
			// marker at an index above 0. A name that begins with the second marker therefore does
			// not count.
			if (info.packageName.indexOf("com.alipay.android.app") >= 0 || info.packageName.indexOf("AlipayGphone") > 0) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	final void fetchTradeInfo(String userhex) {
		new AlipayReturnTask(this, userhex).execute();
	}

	/**
	 * 0 shows a dialog and keeps the activity open. Any other value shows a toast, sets RESULT_OK
	 * and finishes, as when payCallback passes 1.
	 */
	public void onPayResult(int payResult, String msg) {
		if (payResult == 0) {
			DialogUtil.showDialog(mActivity, msg, new PayFinishDialogListener(this));
		} else {
			ToastUtils.showLongToast(mActivity, msg);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_pay);
		// The decor view is handed to the base class as its root view.
		mBaseView = getWindow().getDecorView();
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("充值");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// Steps back through web history and closes the activity only when no history is left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public void callBack(Object msg) {
		
	}

	public void startWePay(String content) {
		DialogUtil.dismissDialog();
		// All values come from the same JSON content. The get-token is kept in a field for
		// onActivityResult, while the merchant token stays local.
		merchantGetToken = JsonUtil.getJsonField(content, "merchantGetToken");
		String  merchantToken = JsonUtil.getJsonField(content, "merchantToken");
		String merchantSignKey = JsonUtil.getJsonField(content, "merchantSignKey");
		TradeInfo tradeInfo = JsonUtil.parseObject(content, TradeInfo.class);
		// The signature field itself and serialVersionUID are left out of the string that gets
		// signed.
		List<String> nameList = Arrays.asList("merchantSign","serialVersionUID");
		try {
			// If building the string or signing throws, the exception is swallowed and
			// merchantSign keeps whatever value was parsed from content.
			String signString = SignUtil.signString(tradeInfo,nameList);
			byte[] messageByte = signString.getBytes("UTF-8");
			byte[] signByte = SignUtil.sign(messageByte, merchantSignKey);
			// Base64.DEFAULT inserts line breaks every 76 characters and at the end of the output.
			tradeInfo.merchantSign = Base64.encodeToString(signByte, Base64.DEFAULT);
			AppLog.error("tradeInfo.merchantSign="+tradeInfo.merchantSign);
		} catch (Exception e) {
		}
		// The 1 passed here matches the request code that onActivityResult checks. A non-empty
		// return string is shown as a toast.
		String result = WePay.pay(mActivity, tradeInfo, 1);
		if (!TextUtils.isEmpty(result)) {
			ToastUtils.showToast(mActivity, result);
		}
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back either steps through web history or finishes. super.onKeyDown is never called, so
		// no key gets default handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
		return false;
	}
	
}
