/*
 * Ties WebView page events to the fragment's loading states: a page start shows loading, a finish
 * hides it if it is still visible, and a load error shows the failure view, which HelpFragment's
 * retry click reloads.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpFragment fragment;

    HelpWebViewClient(HelpFragment helpfragment){
        super();
        fragment=helpfragment;
    }
        @Override
        public void onPageFinished(WebView paramWebView, String paramString)
        {
            if (fragment.loadingView != null && fragment.loadingView.getVisibility() == View.VISIBLE)
                fragment.hideLoading();
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
        {
            fragment.showLoading();
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
        {
            fragment.showLoadFailed();
        }
    }
