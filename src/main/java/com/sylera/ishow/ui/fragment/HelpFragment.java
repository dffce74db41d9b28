/*
 * Help page that shows a web help center in a WebView and lets the page's script open a QQ chat or
 * switch the help type. initViews builds the help URL from the user hex and the client info, and
 * registers HelpJsObject as "help" and HelpWebViewClient for the loading views. The page is first
 * loaded when the fragment is first shown. Loads and script calls are posted to handler, so the
 * WebView is driven from the thread that ran initViews.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tencent.connect.auth.QQAuth;
import com.tencent.wpa.WPA;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.WoleWebView;

public class HelpFragment extends BaseFragment  implements View.OnClickListener, LoadCompleteListener  {

    private String helpUrl;
    Handler handler;
    WoleWebView webView;

    // 供同包的 Runnable 调用私有方法
    static void accessStartQqConversation(HelpFragment fragment, String qq) {
        fragment.startQqConversation(qq);
    }

    /**
     * Shows the loading view at once and leaves the actual load to a posted LoadHelpUrlRunnable.
     */
    private void reloadPage(String paramString) {
        showLoading();
        handler.post(new LoadHelpUrlRunnable(this,paramString));
    }

    private void startQqConversation(String qq) {
        ScreenUtils.onEvent(activity, ClickEvent.帮助客服);
        QQAuth localQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", activity);
        // Any non-zero return from startWPAConversation is treated as a failure and reported with
        // a toast.
        int code = new WPA(activity, localQQAuth.getQQToken()).startWPAConversation(qq, "你好，我正在使用示例应用\n");
        if (code != 0) {
            ToastUtils.showToast(activity, "抱歉，联系客服出现了错误");
        }
    }


    @Override
    public void initViews() {
        bindViews(rootView, this);
        setTitle("人工客服");
        retryView.setOnClickListener(this);
        // Created before the JavaScript interface is added, so HelpJsObject always finds a handler
        // to post to.
        handler = new Handler();
        webView = (WoleWebView) rootView.findViewById(R.id.help_webview);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = ShowApi.getUserHex();
        arrayOfObject[1] = ClientInfoUtil.getClientInfo(activity);
        helpUrl = String.format("https://www.help-center.example/index.php?action=Phone/Android&do=help&user_hex=%s&client_info=%s", arrayOfObject);
        webView.clearCache(true);
        webView.addJavascriptInterface(new HelpJsObject(this,activity,webView), "help");
        webView.setWebViewClient(new HelpWebViewClient(this));
    }

    public void openHelpType(String value){
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = ShowApi.getUserHex();
        arrayOfObject[1] = ClientInfoUtil.getClientInfo(activity);
        String url = String.format("https://www.help-center.example/index.php?action=Phone/Android&do=help&user_hex=%s&client_info=%s", arrayOfObject);
        // The type value is appended as given; e.g. "pay" yields the base URL plus &type=pay.
        // Unlike reloadPage, the loading view here is left to onPageStarted.
        url=new StringBuilder(url).append("&type=").append(value).toString();
        handler.post(new LoadHelpTypeUrlRunnable(this,url));
    }

    @Override
    public void releaseViews() {

    }


    public void onBackPressedInHelp() {
        SlidingMenu slidingMenu = ((MainActivity) activity).getSlidingMenu();
        // Web history is walked back first unless the sliding menu's c() check is true; otherwise
        // the menu is toggled. The host must be a MainActivity.
        if (webView.canGoBack() && !slidingMenu.c()) {
            webView.goBack();
            return;
        }
        ((MainActivity) activity).toggleSlidingMenu();
    }

    @Override
    public void loadComplete(Result result) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.retry_load_ll:
                reloadPage(helpUrl);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help,  null);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // loaded, from the base class, makes this a one-time lazy load that runs the first time
        // the fragment becomes visible.
        if (!hidden && !this.loaded) {
            reloadPage(this.helpUrl);
            this.loaded = true;
        }
    }

}
