/*
 * Shows a web page from the "url" extra, with the user's hex id and client info appended, and an
 * optional "titlename" title. A request-code-1 OK result reloads it fresh, and the back key walks
 * the web history before closing.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.view.WoleWebView;

public class DiscoverWebNewActivity extends BaseActivity {
	private WoleWebView wv;
	String url; // webview加载的路径

	/**
	 * Appends with "&", so the incoming url is expected to already carry a query string. A null or
	 * empty url yields "".
	 */
	private String buildUrlWithUserInfo(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			return url + String.format("&user_hex=%s&client_info=%s",
					ShowApi.getUserHex(), ShowApi.getClientInfo());
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_dis_web_new);
		setmBaseView(getWindow().getDecorView());
		url = getIntent().getStringExtra("url");

		// Without a url, setup stops here and wv stays null, which onKeyDown checks for.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String titleName = getIntent().getStringExtra("titlename");// 标题
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		if (titleName != null && !titleName.equals("")) {
			mTitleTv.setText(titleName);
		}

		wv = (WoleWebView) findViewById(R.id.ads_webview);
		wv.requestFocus();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.clearCache(true);
		wv.requestFocus();

		ImageButton lButton = (ImageButton) findViewById(R.id.left);
		lButton.setOnClickListener(new DiscoverWebFinishListener(this));

		wv.loadUrl(buildUrlWithUserInfo(url));

		wv.setWebViewClient(new DiscoverWebViewClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// History and cache are cleared so the reload fetches the page again with the current
			// user info.
			wv.clearHistory();
			wv.clearCache(true);
			wv.loadUrl(buildUrlWithUserInfo(url));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (wv != null && wv.canGoBack()) {
				wv.goBack();
			} else
				finish();
			break;
		}
		// Returns false for every key, including back after it has been handled here.
		return false;
	}
}
