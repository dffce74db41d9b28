/*
 * Shows the loading layout while a page loads, hides it when loading finishes, and keeps link
 * navigation inside the same WebView.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户协议页面加载回调监听
 */
class UseAgreementWebViewClient extends WebViewClient
{
	final UseAgreementActivity activity;
	
	/*package*/ UseAgreementWebViewClient(UseAgreementActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.loadingLayout.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		super.shouldOverrideUrlLoading(view, url);
		// Returning false lets the WebView load the clicked URL itself instead of handing it to
		// another app.
		return false;
	}
}
