package com.tencent.wpa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK's customer-service chat: it asks the system for an app that opens a QQ
 * chat with the given number; with none installed it starts nothing and answers -1, else 0.
 */
public class WPA {
	private final Context context;

	public WPA(Context context, QQToken token) {
		this.context = context;
	}

	public int startWPAConversation(String qq, String message) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq)));
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			return -1;
		}
		context.startActivity(intent);
		return 0;
	}
}
