/*
 * Builds the share Bundle and hands it to the QQ SDK, with this object as the callback.
 * buildParams puts in title, summary and targetUrl, and QqShare reuses it. share adds the image
 * list and calls shareToQzone. QQ calls onComplete or onCancel, and both go through report, which
 * sends the outcome to the listener if one is set, or else shows a toast.
 */
package com.sylera.ishow.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares a web page to QQ zone through the QQ SDK: the address and summary given, under the app's
 * name, with the image at imageUrl if set. QQ's answer goes to the LoadCompleteListener when one is
 * set (code 1 shared, with QQ's reply, or -2 cancelled, with the message), else to a toast.
 */
public class QzoneShare implements IUiListener {

	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	protected final Activity activity;
	protected final String url;
	protected final String summary;
	protected String imageUrl;
	private LoadCompleteListener<Object> listener;

	public QzoneShare(Activity activity, String url, String summary) {
		this.activity = activity;
		this.url = url;
		this.summary = summary;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@SuppressWarnings("unchecked")
	public void setOnLoadCompleteListener(LoadCompleteListener listener) {
		this.listener = listener;
	}

	public void share() {
		Bundle params = buildParams(activity.getString(R.string.app_name));
		// The list is put in even when it is empty, so the imageUrl key is always present.
		ArrayList<String> images = new ArrayList<String>();
		if (!TextUtils.isEmpty(imageUrl)) {
			images.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", images);
		// createInstance is called on each share, with the app id and this activity.
		Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, this);
	}

	protected Bundle buildParams(String title) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		return params;
	}

	@Override
	public void onComplete(Object response) {
		report(1, "分享成功", response);
	}

	@Override
	public void onCancel() {
		report(-2, "取消分享", null);
	}

	private void report(int code, String msg, Object response) {
		// Without a listener, the outcome is shown only as a toast with msg.
		if (listener == null) {
			ToastUtils.showToast(activity, msg);
			return;
		}
		// code and msg are set after the Result is constructed, so the listener sees 1 or -2 with
		// the matching text.
		Result<Object> result = new Result<Object>(0, response);
		result.setCode(code);
		result.setMsg(msg);
		listener.loadComplete(result);
	}
}
