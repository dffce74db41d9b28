/*
 * JavaScript bridge exposed to the help page as "help". WebView calls these methods off the UI
 * thread, so each one posts a runnable to the fragment's handler instead of touching views
 * directly.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.view.BaseJsObject;

class HelpJsObject extends BaseJsObject {
    final HelpFragment helpFragment;

   public HelpJsObject( HelpFragment helpfragment,Context context,WebView webView){
        super(context,webView);
        helpFragment=helpfragment;
    }
        @Override
        @JavascriptInterface
        public void openqq(String paramString)
        {
            helpFragment.handler.post(new OpenQqRunnable(this,paramString));
        }

        @JavascriptInterface
        public void openview(String paramString)
        {
            helpFragment.handler.post(new OpenViewRunnable(this,paramString));
        }
    }
