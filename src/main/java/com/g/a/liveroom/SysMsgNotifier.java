/*
 * Drives one system message in a live room. start posts a RepeatSysMsgTask on the handler after
 * the message's delay. The task formats the text with buildMessageText, whose keyword spans are
 * SysMsgActionSpan objects that call back into openActivity, redirectToLoginIfNeeded,
 * finishRoomLater and stop. The handler, roomActivity and sysMsg fields are shared with those
 * helper classes through package access, and stop cancels any pending repeat.
 */
package com.g.a.liveroom;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

import com.sylera.ishow.bean.SysMsgAction;
import com.sylera.ishow.bean.SysMsgInfo;
import com.sylera.ishow.util.CommonUtils2;
import com.sylera.ishow.ui.LiveRoomActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SysMsgNotifier {
	/**
	 * new Handler() binds to the looper of the thread that constructs the notifier, so
	 * construction must happen on a thread that has a looper.
	 */
	final Handler handler = new Handler();
	/**
	 * Static, so it is shared by every notifier in the process: once one message has shown, later
	 * messages with showType 0 are skipped.
	 */
	private static boolean sysMsgShown = false;
	private final String loginType = "login";
	private final String registerType = "register";
	private final String roomType = "room";
	private final String webviewType = "webview";
	private final String shopType = "shop";
	private final String payType = "pay";
	private RepeatSysMsgTask repeatTask;
	SysMsgInfo sysMsg;
	LiveRoomActivity roomActivity;

	public SysMsgNotifier(LiveRoomActivity roomActivity, SysMsgInfo sysMsg) {
		this.roomActivity = roomActivity;
		this.sysMsg = sysMsg;
	}
	
	final SpannableStringBuilder buildMessageText(SysMsgInfo msg) {
		SpannableStringBuilder sb = null;
		if (msg == null) {
			sb = null;
		} else {
			StringBuffer msgSB = new StringBuffer(msg.getText());
			String sendTime = CommonUtils2.formatCurrentTime(" HH:mm ");
			// The text gets the current time as a prefix, for example " 14:05 Hello", and span
			// offsets are looked up in this prefixed string.
			msgSB.insert(0, sendTime);
			sb = new SpannableStringBuilder(msgSB);
			List<SysMsgAction> actions = msg.getActions();
			if (actions != null && actions.size() != 0) {
				for (SysMsgAction action : actions) {
					String tag = action.getKeyword();
					// indexOf finds only the first occurrence, so a keyword that appears twice
					// gets its span at the first place only.
					int startFlag = msgSB.indexOf(tag);
					int endFlag = startFlag + tag.length();
					ClickableSpan span = new SysMsgActionSpan(this, action);
					sb.setSpan(span, startFlag, endFlag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.setSpan(new UnderlineSpan(), startFlag, endFlag,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return sb;
	}

	final void openActivity(Class<?> target, HashMap<String, String> params,
			int requestCode) {
		Intent intent = new Intent(roomActivity, target);
		if (params != null && !params.isEmpty()) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		roomActivity.startActivityForResult(intent, requestCode);

	}
	
	final boolean redirectToLoginIfNeeded() {
		boolean needed;
		// A false result from registerNetReceiver is treated as needing login: the login screen is
		// shown, and true tells the caller to stop.
		if (!roomActivity.registerNetReceiver()) {
			roomActivity.showLogin();
			needed = true;
		} else {
			needed = false;
		}
		return needed;
	}

	final void finishRoomLater() {
		handler.postDelayed(new AutoFinishRunnable(this), 1000);
	}

	public void start() {
		// showType 0 means the message shows at most once per process, tracked by sysMsgShown; any
		// other showType shows on every start.
		if (sysMsg != null && (sysMsg.getShowType() != 0 || !sysMsgShown)) {
			// One task is reused so that stop can remove it by reference.
			if (repeatTask == null) {
				repeatTask = new RepeatSysMsgTask(this);
			}
			// delay is in seconds: 5 gives a 5,000 ms wait.
			handler.postDelayed(repeatTask, sysMsg.getDelay() * 1000);
			sysMsgShown = true;
		}
	}

	public void stop() {
		if (repeatTask != null) {
			handler.removeCallbacks(repeatTask);
		}
	}

}
