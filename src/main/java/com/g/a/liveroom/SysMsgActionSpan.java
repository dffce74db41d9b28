/*
 * Clickable span laid over one keyword of a system message. A click runs the action's type through
 * a chain of checks and opens the matching screen through its SysMsgNotifier. It then stops the
 * message's repeat task. Unknown types open nothing but still stop the task.
 */
package com.g.a.liveroom;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.SysMsgAction;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.ui.RegisterActivity;

import java.util.HashMap;

class SysMsgActionSpan extends ClickableSpan {
	final SysMsgNotifier owner;
	private SysMsgAction action;

	public SysMsgActionSpan(SysMsgNotifier owner, SysMsgAction action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View widget) {
		String actionType = action.getAction_type();
		// openActivity turns these params into intent extras; an empty map adds none.
		HashMap<String, String> params = new HashMap<String, String>();
		// Login and register return early with a toast when a user is already logged in, so stop
		// is skipped and the message keeps repeating.
		if ("login".equals(actionType)) {
			if (WoleApplication.getInstance().isLoggedIn()) {
				ToastUtils.showToast(owner.roomActivity, "您已经登录啦！");
				return;
			}
			owner.openActivity(LoginActivity.class, params, 1);

		}
		if ("register".equals(actionType)) {
			if (WoleApplication.getInstance().isLoggedIn()) {
				ToastUtils.showToast(owner.roomActivity, "您已经登录啦！");
				return;
			}
			owner.openActivity(RegisterActivity.class, params, 2);
		}

		// Opening another room also schedules this room's activity to finish one second later.
		if ("room".equals(actionType)) {
			params.put("anchorid", action.getAction());
			owner.openActivity(LiveRoomActivity.class, params, 3);
			owner.finishRoomLater();
		}
		if ("webview".equals(actionType)) {
			params.put("url", action.getAction());
			params.put("titleName", action.getKeyword());
			owner.openActivity(AdsWebViewActivity.class, params, 3);
		}

		if ("shop".equals(actionType)) {
			owner.roomActivity.showTagShop(0);
		}

		if ("pay".equals(actionType)) {
			// When redirectToLoginIfNeeded shows the login screen, this returns before stop, as
			// login and register do.
			if(owner.redirectToLoginIfNeeded()){
				return;
			}
			params.put("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
			owner.openActivity(PayWebViewActivity.class, params, 5);
		}
		owner.stop();
	}
}
