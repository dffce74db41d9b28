/*
 * Shows the sign page in a WebView. initViews turns on JavaScript, exposes a JsBridge to the page
 * as "sign" and installs SignInWebViewClient for the loading overlay. onActivityCreated then loads
 * a URL built from ShowApi's user hex and the client info. doSign and showLoginDialog open dialogs
 * only while the fragment is visible, and a result for request 7 reloads the page.
 */
package com.sylera.ishow.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.view.WoleWebView;

public class SignInFragment extends BaseFragment {
	WoleWebView webView;
	private boolean signed = false;
	/**
	 * This field hides the context inherited from BaseFragment and is set only in initViews, so it
	 * is null before then.
	 */
	Context context;
	RelativeLayout loadingLayout;
	
	Handler handler;
	
	private void setupWebView(){
		JsBridge bridge = new JsBridge(this, context, webView);
		webView.addJavascriptInterface(bridge,"sign");
		webView.setWebViewClient(new SignInWebViewClient(this));
	}
	
	/**
	 * Needs initViews to have run, because webView, handler and context are set there.
	 */
	private void loadSignPage(){
		String url = String.format("http://www.live-show.example/index.php?action=Phone/Android&do=signPage&user_hex=%s&client_info=%s&rewardSwitch=1", ShowApi.getUserHex(),ClientInfoUtil.getClientInfo(context));
		String signUrl = ShowApi.buildUrl(context, url);
		final String postUrl = new String(signUrl);
		// Clearing the cache, disk files included, before each load means the page is fetched
		// fresh every time.
		webView.clearCache(true);
		// Posting defers the load until the current lifecycle callback has returned.
		handler.post(new LoadUrlRunnable(this,postUrl));
	}
	@Override
	public void initViews() {
		context = getActivity();
		handler = new Handler();
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_rl);
		webView = (WoleWebView) rootView.findViewById(R.id.sign_webview);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		setupWebView();
	}
	
	public void doSign(String text) {
		if (isVisible()) {
			if (MainActivity.instance != null) {
				MainActivity.instance.onSendFinished();
			}
			// MainActivity.instance is notified first, when present. Then a confirm dialog opens
			// with LotteryWebLauncher and DialogDismissListener as its handlers.
			DialogUtil.showConfirmDialog(context, text, new LotteryWebLauncher(this), new DialogDismissListener(this));
		}
	}

	@Override
	public void initData() {
	}
	
	public void showLoginDialog() {
		if(isVisible()){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("登录后才能操作")
				.setPositiveButton("登录",new LoginLauncher(this))
				.setNegativeButton("取消",new DialogCloseListener(this))
				.show();
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSignPage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 7 reloads the page whatever the resultCode is.
		if(requestCode == 7){
			loadSignPage();
			signed = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_signin, null);
		return rootView;
	}
}
