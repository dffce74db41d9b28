/*
 * Shows the usage agreement page in a WebView with JavaScript on. initViews clears the cache,
 * posts the load through UseAgreementLoadUrlRunnable and installs UseAgreementWebViewClient, which
 * gets this activity.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;

/**
 * 使用协议
 */
public class UseAgreementActivity extends BaseActivity {

    WebView webView;
    RelativeLayout loadingLayout;
    private Handler handler;
    private TextView titleTv;
    
    @Override
    public void initViews() {
        setContentView(R.layout.activity_use_agree);
        setmBaseView(getWindow().getDecorView());
        handler = new Handler();
        titleTv = (TextView) findViewById(R.id.title_tv);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);
        titleTv.setText("使用协议");
        webView = (WebView) findViewById(R.id.use_agree_webview);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String url = String.format("http://x1.liveshow-img.example/style/show/mobile/app/v1/tpl/pact.html");
        webView.clearCache(true);
        // The posted load runs after initViews returns, so the WebViewClient set on the next line
        // is in place first.
        handler.post(new UseAgreementLoadUrlRunnable(this,url));
        
        webView.setWebViewClient(new UseAgreementWebViewClient(this));
    }

}
