/*
 * Object exposed to the store page's script; the annotation makes finishOnStop callable from it,
 * and the call only sets the activity's flag.
 */
package ui.activity;

import android.webkit.JavascriptInterface;

/**
 * The store page's jsCall object: the page asks to close the store once it is left.
 */
final class JsCallBridge {

	final AnchorStoreActivity activity;

	JsCallBridge(AnchorStoreActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void finishOnStop() {
		activity.finishOnStop = true;
	}
}
