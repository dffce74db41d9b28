/*
 * Shows a web page whose address comes from the "url" extra, with a title from "titleName" and a
 * room id from "room_user_id". initViews loads the page with the user hex, client info and room id
 * added to the address. A result with request code 1 reloads it the same way. The back key walks
 * the page history before closing, and pause and resume are passed on to the web view.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.view.WoleWebView;

public class AdsWebViewActivity extends BaseActivity
{

    private LinearLayout loadingView;
    private TextView titleView;
    private WoleWebView webView;
    private String url;
    private String roomUserId;

    private final String titleNameKey = "titleName";
    private final String urlKey = "url";
    private final String roomUserIdKey = "room_user_id";

    /**
     * Adds the parameters after an "&", so the uri is expected to carry a query already: "p?a=1"
     * becomes "p?a=1&user_hex=…&client_info=…&room_user_id=…". A null or empty uri gives an empty
     * string, and a null room id becomes an empty value.
     */
    private String buildPageUrl(String uri, String roomUserId)
    {
        return TextUtils.isEmpty(uri) ? "" : uri + String.format("&user_hex=%s&client_info=%s&room_user_id=%s", ShowApi.getUserHex(),
                ShowApi.getClientInfo(), roomUserId == null ? "" : roomUserId);
    }

    @Override
    public void initViews()
    {
        setContentView(R.layout.activity_web);
        setmBaseView(this.getWindow().getDecorView());
        Intent intent = getIntent();
        url = intent.getStringExtra(urlKey);
        // With no url nothing below runs and webView stays null, which is why the later callbacks
        // check it for null.
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        String titleName = intent.getStringExtra(titleNameKey);
        roomUserId = intent.getStringExtra(roomUserIdKey);
        if (!TextUtils.isEmpty(titleName))
        {
            // A 15-character title shows as its first 12 characters plus "...", while a title of
            // 12 or fewer characters stays whole.
            if (titleName.length() > 12)
            {
                titleName = titleName.substring(0, 12) + "...";
            }
        }
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(titleName);
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        webView = (WoleWebView) findViewById(R.id.ads_webview);
        webView.requestFocus();
        webView.addLoadingView(loadingView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.loadUrl(buildPageUrl(url, roomUserId));
        webView.setWebViewClient(new AdsWebViewClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // The address is rebuilt before reloading, so the user hex and client info are read again
        // at that moment.
        if (requestCode == 1 && resultCode == RESULT_OK && webView != null)
        {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl(buildPageUrl(url, roomUserId));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to the previous page while there is one, and closes the screen once the
        // history is used up.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
            } else
            {
                finish();
            }
        }
        // Returns false for every key, back included, after back has been handled above.
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            webView.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            webView.onResume();
        }
    }
}
