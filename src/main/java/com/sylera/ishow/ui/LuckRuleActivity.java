/*
 * Shows the lottery rules page in a WebView with JavaScript on; the address is built from the
 * signed-in user's hex and the client info and then passed through ShowApi.buildUrl.
 */
package com.sylera.ishow.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClientInfoUtil;

public class LuckRuleActivity extends BaseActivity {
	private TextView titleView;
	private WebView webView;
	RelativeLayout loadingLayout;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_luck_rule);
		setmBaseView(getWindow().getDecorView());
		titleView = ((TextView) findViewById(R.id.title_tv));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);
		titleView.setText("规则");
		webView = (WebView) findViewById(R.id.luck_rule_webview);
		webView.requestFocus();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		String u = "http://www.liveshow.example/index.php?action=Phone/Android&do=rewardIntro&user_hex=%s&client_info=%s";
		// Expects getUserBean to return a user at this point, since its hex is read directly.
		u = String.format(u, mWoleApplication.getUserBean().getUser_hex(),
				ClientInfoUtil.getClientInfo(this));
		u = ShowApi.buildUrl(this, u);
		// The cache is cleared before loading, so the rules are fetched fresh on each visit.
		webView.clearCache(true);
		webView.loadUrl(u);
		webView.setWebViewClient(new LuckRuleWebViewClient(this));
	}
}
