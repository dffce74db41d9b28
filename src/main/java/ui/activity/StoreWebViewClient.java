/*
 * WebView client of the store page; returning false lets the WebView load every link itself.
 */
package ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StoreWebViewClient extends WebViewClient {

	final AnchorStoreActivity activity;

	StoreWebViewClient(AnchorStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Store links open in this page, so back walks through them.
		return false;
	}
}
