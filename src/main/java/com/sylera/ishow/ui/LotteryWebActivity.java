/*
 * Shows the lottery web page with JavaScript enabled, a bridge exposed to it under the name
 * lottery, and a rules link in the title bar. initViews builds the page address from the user hex
 * and client info and passes it through ShowApi.buildUrl. loadPage shows the loading view before
 * posting a LoadUrlTask, and the retry view reloads the same address. showMessage shows an alert
 * and notifies MainActivity when an instance exists.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.view.WoleWebView;

public class LotteryWebActivity extends BaseActivity {
	WoleWebView webView;
	private TextView titleView;
	private LinearLayout rightLayout;
	private TextView rightTextView;
	private View rightIcon;
	private String url;

	/**
	 * Relies on the handler created in initViews, so it must not run before that method.
	 */
	private void loadPage(String url) {
		showLoadView();
		handler.post(new LoadUrlTask(this, url));
	}

	public void showMessage(String msg) {
		// No dialog is built once the activity is finishing, and MainActivity is not notified in
		// that case either.
		if (isFinishing()) {
			return;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage(msg)
					.setNegativeButton("确定", null);
			builder.show();
			if (MainActivity.instance != null) {
				MainActivity.instance.onSendFinished();
			}
		}
	}

	Handler handler;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_lottery);
		setmBaseView(getWindow().getDecorView());
		handler = new Handler();
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("抽奖");
		rightLayout = (LinearLayout) findViewById(R.id.right);
		rightTextView = (TextView) findViewById(R.id.head2_right_tv);
		rightIcon = findViewById(R.id.head2_right_icon);
		rightLayout.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		rightTextView.setText("规则");
		rightTextView
				.setTextColor(getResourceColor(R.color.title_tv_color));
		rightTextView.setOnClickListener(this);

		this.mRetryView.setOnClickListener(this);

		webView = (WoleWebView) findViewById(R.id.lottery_webview);
		webView.requestFocus();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		String u = "http://www.liveshow.example/index.php?action=Phone/Android&do=lotteryPage&user_hex=%s&client_info=%s";
		u = String.format(u, ShowApi.getUserHex(),
				ClientInfoUtil.getClientInfo(mActivity));
		// Kept in a field so that a retry click reloads exactly this address.
		url = ShowApi.buildUrl(mActivity, u);
		// The cache is cleared before the first load, so the page is not served from an earlier
		// cached copy.
		webView.clearCache(true);
		webView.addJavascriptInterface(new LotteryJsBridge(this, mActivity,
				webView), "lottery");
		webView.setWebViewClient(new LotteryWebViewClient(this));

		loadPage(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head2_right_tv:
			startActivity(new Intent(LotteryWebActivity.this,
					LuckRuleActivity.class));
			return;
		case R.id.retry_load_ll:
			loadPage(url);
		}
	}
}
