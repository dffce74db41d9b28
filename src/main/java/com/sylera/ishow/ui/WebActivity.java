/*
 * Shows the page named by the launching intent's "url" extra in a WebView that fills the screen,
 * with JavaScript enabled. initViews builds the view and a spinner dialog, then wires the page and
 * chrome clients. It then creates the handler and posts the load through it. When progress reaches
 * 100, the chrome client sends message 1 to that same handler.
 */
package com.sylera.ishow.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebActivity extends BaseActivity {
	Handler handler;
	private WebView webView;
	ProgressDialog progressDialog;

	public void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public void loadUrl(WebView webView, String url) {
		handler.post(new WebUrlLoadTask(webView, url));
	}

	@Override
	public void initViews() {
		webView = new WebView(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候！");
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
        initWebView();
		// Created before loadUrl, which posts through it.
		handler = new ProgressHandler(this);
		loadUrl(webView, url);
	}
}
