/*
 * Shows a fixed help page about guild IDs in a WebView with a back button; initViews binds the
 * views, then setupViews configures and loads the page.
 */
package ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.ui.BaseActivity;

public class GuildIntroduceWebViewActivity extends BaseActivity {

	private TextView titleView;

	/** 左边图标 **/
	private ImageView backView;
	private WebView webView;
	/**
	 * Fixed page address, loaded once in setupViews.
	 */
	private String url = "http://www.liveshow.example/index.php?action=Phone/View&do=Notice&id=68";

	private void setupViews() {
		titleView.setText("什么是公会ID");
		backView.setOnClickListener(this);

		// A wide viewport with overview mode fits the page to the screen width; zoom is enabled
		// further down.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// The app's own user agent string is sent with page requests.
		webView.getSettings().setUserAgentString(
				ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		webView.loadUrl(url);
		webView.setWebViewClient(new GuildWebViewClient(this));
	}

	@Override
	public void initViews() {
		// Views are found before setupViews, which uses all three.
		setContentView(R.layout.activity_webview_guild);
		titleView = (TextView) findViewById(R.id.title_tv);
		backView = (ImageView) findViewById(R.id.left);
		webView = (WebView) findViewById(R.id.webview);
		setupViews();
	}
}
