/*
 * Keeps the sign-in activity's load and retry views in step with the WebView: a page start shows
 * the load view, and a load error shows the retry view. A finished page hides the load view only
 * while the network is available.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SignInWebViewClient extends WebViewClient
{
    final SignInActivity activity;
    
    /*package*/ SignInWebViewClient(SignInActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        if (activity.isAvailableNet()) {
            activity.hidenLoadView();
        }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.showLoadView();
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl)
    {
        activity.showRetryView();
    }
}
