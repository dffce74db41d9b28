/*
 * Hosts the web sign-in page in a WebView with JavaScript and a "sign" bridge. loadUrl builds the
 * sign page address with the user hex and client info, clears the cache and posts the load. The
 * rules button loads a rules page in the same WebView. Back, from the header or the key, closes
 * the screen on the sign page and otherwise steps back to it. A result for request 7 is passed to
 * MainActivity and the page is reloaded. The dialog helpers guard against a finishing window.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DialogUtil;

public class SignInActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    WebView mWebView;

    private TextView mTitleTv;
    private TextView mRightTv;
    private View mRightIcon;
    private View mHeadLeft_menu;
    private LinearLayout mTitleRightLayout;
    private RelativeLayout mLoding;
    private String signRule;

    Handler mHandler;
    private boolean isReload = false;

    /**
     * Shows the loading view, builds the address through ShowApi.buildUrl and clears the WebView
     * cache so each load fetches the page again.
     */
    private void loadUrl() {
        showLoadView();
        String url = ShowApi.buildUrl(
                this,
                String.format(
                        "http://www.liveshow.example/index.php?action=Phone/Android&do=signPage&user_hex=%s&client_info=%s&rewardSwitch=1",
                        ShowApi.getUserHex(), ClientInfoUtil.getClientInfo(this)));
        final String finalUrl = new String(url);
        mWebView.clearCache(true);

        // Posting defers the load until the current message finishes. When called from initViews,
        // the bridge and WebViewClient set after this call are therefore installed before loading
        // starts.
        mHandler.post(new SignInLoadUrlRunnable(this,finalUrl));
    }

    /**
     * Steps back from the rules page to the sign page and restores the title and the rules button
     * that onClick changed.
     */
    public void goToSignPage() {
        mWebView.goBack();
        mTitleTv.setText("签到");
        mRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_sign_in);
        setmBaseView(getWindow().getDecorView());
        mContext = this;
        mHandler = new Handler();
        mBaseView = getWindow().getDecorView();
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleRightLayout = (LinearLayout) findViewById(R.id.right);
        mRightTv = (TextView) findViewById(R.id.head2_right_tv);
        mRightIcon = findViewById(R.id.head2_right_icon);
        mTitleRightLayout.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.GONE);

        mRightTv.setText("规则");
        mTitleTv.setText("签到");
        mRightTv.setOnClickListener(this);
        mRetryView.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.sign_webview);
        mWebView.requestFocus();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        loadUrl();
        // Exposes SignInJsBridge to the page's scripts under the name "sign".
        mWebView.addJavascriptInterface(new SignInJsBridge(this), "sign");
        // 设置Web视图
        mWebView.setWebViewClient(new SignInWebViewClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7 is first passed to MainActivity.instance, then the sign page is loaded again
        // and isReload is set.
        if (requestCode == 7) {
            MainActivity.instance.onActivityResult(requestCode, resultCode, data);
            loadUrl();
            isReload = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.head2_right_tv:

                // The rules page uses only client info and no user hex, and it replaces the sign
                // page in the same WebView, so back has to step back to it.
                signRule = String
                        .format("http://www.liveshow.example/index.php?action=Phone/Android&do=signIntro&client_info=%s",
                                ClientInfoUtil.getClientInfo(this));
                signRule = ShowApi.buildUrl(this, signRule);
                mWebView.loadUrl(signRule);
                mTitleTv.setText("签到规则");
                mRightTv.setVisibility(View.GONE);
                break;

            case R.id.left:
                String url = mWebView.getUrl();
                // An address containing "signPage" means the user is on the sign page, so back
                // closes the screen. Any other page with history steps back, and no history also
                // closes.
                if (url != null && url.contains("signPage")) {
                    this.finish();
                } else if (mWebView.canGoBack()) {
                    goToSignPage();
                } else {
                    this.finish();
                }
                break;
            case R.id.retry_load_ll:
                loadUrl();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        String url = mWebView.getUrl();
        // Same back rule as the header button. Only the step-back case consumes the key by
        // returning true.
        if (url != null && url.contains("signPage")) {
            this.finish();
        } else if (mWebView.canGoBack() && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            goToSignPage();
            return true;
        } else {
            this.finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    public void showDialog(String msg) {
        // Dialogs are skipped once the activity is finishing. MainActivity is told via
        // onSendFinished only when its instance exists.
        if (!isFinishing()) {
            if (MainActivity.instance != null) {
                MainActivity.instance.onSendFinished();
            }
            DialogUtil.showConfirmDialog(mContext, msg, new SignInRewardDialogListener(this), new SignInDismissListener(this));
        }
    }

    public void showLoginDialog() {
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("登录后才能操作")
                    .setPositiveButton("登录", new SignInLoginDialogListener(this))
                    .setNegativeButton("取消", new SignInCancelListener(this)).show();
        }
    }

}
