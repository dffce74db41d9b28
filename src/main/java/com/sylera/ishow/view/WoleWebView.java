/*
 * A WebView that, when created from layout, registers a BaseJsObject bound to itself so page
 * scripts can reach it under the name command; addLoadingView passes a view on to that object.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class WoleWebView extends WebView {

    private BaseJsObject mBaseJsObject;
    private Context      mContext;

    public WoleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mBaseJsObject = new BaseJsObject(context, this);
        initJavaScript();
    }

    public void addLoadingView(LinearLayout view) {
        mBaseJsObject.addLoadingView(view);
    }

    private void initJavaScript() {
        addJavascriptInterface(mBaseJsObject, "command");
    }

}
