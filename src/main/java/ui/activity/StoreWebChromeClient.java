/*
 * Copies each page title the store WebView reports into the activity's title view.
 */
package ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class StoreWebChromeClient extends WebChromeClient {

	final AnchorStoreActivity activity;

	StoreWebChromeClient(AnchorStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
