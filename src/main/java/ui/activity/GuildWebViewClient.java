/*
 * WebView client of the guild introduction page; returning false lets the WebView itself load each
 * link instead of handing it to another app.
 */
package ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GuildWebViewClient extends WebViewClient {

	final GuildIntroduceWebViewActivity activity;

	GuildWebViewClient(GuildIntroduceWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The notice's links stay in this page.
		return false;
	}
}
