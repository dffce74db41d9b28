/*
 * Shows a titled page in a WoleWebView with JavaScript on. The URL, title and room user id come
 * from the arguments: onCreateView reads them and inflates rootView, then initViews uses both.
 * When the URL already has a query string, the user hex, client info and room user id are added to
 * it before loading.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.view.WoleWebView;

public class WebViewFragment extends BaseFragment {

	private TextView titleView;
	private WoleWebView webView;
	private final String titleKey = "titleName";
	private final String urlKey = "url";
	private String url;
	private String titleName;
	private String roomUserId;

	/**
	 * The url and title go under the keys held by the instance fields, and the room user id under
	 * "roomUserId"; onCreateView reads all three back with the same keys.
	 */
	public static WebViewFragment newInstance(String url, String titleName, String roomUserId) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(fragment.urlKey, url);
		bundle.putString(fragment.titleKey, titleName);
		bundle.putString("roomUserId", roomUserId);
		fragment.setArguments(bundle);

		return fragment;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews() {
		bindViews(rootView, this);
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText(titleName);
		webView = (WoleWebView) rootView.findViewById(R.id.ads_webview);
		rootView.findViewById(R.id.left).setOnClickListener(new WebViewBackClickListener(this));
		webView.requestFocus();
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);

		// Passing true clears the disk cache files as well as memory, so the page is always
		// fetched fresh.
		webView.clearCache(true);

		// Example: "page?a=1" becomes "page?a=1&user_hex=…&client_info=…&room_user_id=…". A URL
		// with no "?" is loaded exactly as given, without these parameters.
		String urlString = url;
		// User and room parameters are only appended to URLs that already carry a query
		if (url.contains("?")) {
			urlString = url + String.format("&user_hex=%s&client_info=%s&room_user_id=%s", ShowApi.getUserHex(), ShowApi.getClientInfo(), roomUserId);
		}

		// The client is set before loadUrl, so the first page load already stays in the view and
		// calls hideLoading.
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(urlString);
	}

	@Override
	public void loadData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.activity_web, null);
		// These values are read here because rootView is only set in this method, so initViews
		// cannot run before it and will find them filled in.
		url = getArguments().getString(urlKey);
		titleName = getArguments().getString(titleKey);
		roomUserId = getArguments().getString("roomUserId");
		rootView.setOnTouchListener(touchListener);
		return rootView;
	}

}
