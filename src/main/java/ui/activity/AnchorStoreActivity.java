/*
 * Hosts a store or order web page inside an X5 WebView and controls how it is left. onCreate
 * builds the page address from the intent's "url", "type" and "room_user_id" extras, then loads it
 * with JavaScript, DOM storage, a custom user agent and a "jsCall" bridge. The hardware back key
 * and the left button share backOrClose, which steps back through web history until none is left
 * and only then closes the activity. Every exit passes through the overridden finish, so the slide
 * animation always plays.
 */
package ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.service.ShowApi;

public class AnchorStoreActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView closeView;
    WebView webView;
    TextView titleView;

    /** 记录网页后退的次数 */
    private int backPressCount = 0;
    // 为true时在onStop中关闭页面
    Boolean finishOnStop = false;

    /**
     * With web history left, this goes back one page and shows the close button; with none left,
     * it falls back to the Activity's default back handling, which ends the activity through the
     * overridden finish.
     */
    private void backOrClose() {
        if (webView.canGoBack()) {
            backPressCount++;
            webView.goBack();
            if(backPressCount >= 1){
                closeView.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        backOrClose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                backOrClose();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_store);
        backButton = (ImageButton) findViewById(R.id.left);
        titleView = (TextView) findViewById(R.id.title_tv);
        closeView = (TextView) findViewById(R.id.close);
        closeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);

        // 启用DomStorage
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));

        String dir = Environment.getExternalStorageDirectory().getPath().toString()+"/webcache/";
        webView.getSettings().setAppCacheEnabled(true);
        // 优先使用缓存
        webView.getSettings().setCacheMode(1);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 向页面注入jsCall对象, 供js调用java方法
        webView.addJavascriptInterface(new JsCallBridge(AnchorStoreActivity.this), "jsCall");

        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        String userIds = getIntent().getStringExtra("room_user_id");

        String loadUrl = "";
        // The extras are appended with a leading "&", so url is expected to already carry a query
        // string; for a url ending in "?a=1" and room user 42, the anchor_shop case loads
        // "...?a=1&room_user_id=42&user_hex=...&client_info=...".
        if (type.equals("anchor_shop")) {
            loadUrl = "&room_user_id=%s&user_hex=%s&client_info=%s";
            loadUrl = url + String.format(loadUrl, userIds, ShowApi.getUserHex(),
                    ClientInfoUtil.getClientInfo(this));
        } else if (type.equals("my_order")) {
            loadUrl = "&user_hex=%s&client_info=%s";
            loadUrl = url + String.format(loadUrl, ShowApi.getUserHex(),
                    ClientInfoUtil.getClientInfo(this));
        }

        // The WebViewClient is installed before loadUrl so it handles the very first navigation as
        // well.
        webView.setWebViewClient(new StoreWebViewClient(AnchorStoreActivity.this));
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new StoreWebChromeClient(AnchorStoreActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(finishOnStop){
            finish();
            finishOnStop = false;
        }
    }

}
