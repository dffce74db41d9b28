/*
 * Shares a page to a QQ friend, reusing QzoneShare's address, summary and answer handling but with
 * its own title.
 */
package com.sylera.ishow.util;

import android.app.Activity;
import android.os.Bundle;

import com.sylera.ishow.R;
import com.tencent.tauth.Tencent;

/**
 * Shares a web page to a QQ friend: a title, a summary, the address and an image address; QQ's
 * answer is handled as for QzoneShare.
 */
public class QqShare extends QzoneShare {

	private final String title;

	public QqShare(Activity activity, String title, String summary, String url, String imageUrl) {
		super(activity, url, summary);
		this.title = title;
		this.imageUrl = imageUrl;
	}

	@Override
	public void share() {
		// Unlike the zone share, QQ takes imageUrl as a single string, which is null when none was
		// given, and it also takes the app name as appName.
		Bundle params = buildParams(title);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", activity.getString(R.string.app_name));
		Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, this);
	}
}
