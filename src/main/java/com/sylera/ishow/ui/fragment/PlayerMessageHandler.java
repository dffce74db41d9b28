/*
 * Handles the live room video fragment's player and room messages on its looper, switching on each
 * message's what. The messages cover buffering info, prepared streams, lucky gift cleanup, fund
 * polling, the loading bar and stream errors. loadAttempts counts stream errors and is reset to
 * zero when a stream is prepared.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.AppLog;

class PlayerMessageHandler extends Handler {
	int loadAttempts;
	final LiveRoomVideoFragment fragment;

	PlayerMessageHandler(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
		this.loadAttempts = 0;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 14:
				fragment.updateProgressVisibility(msg.arg1, msg.arg2);
				break;
			case 11:
				fragment.bufferProgress.setVisibility(View.GONE);
				// arg1 holds the player type that RoomLoadListener sets. Type 2 without a sub
				// anchor hides both progress layouts; otherwise only the layout for the prepared
				// type is hidden and made transparent.
				if ((msg.arg1 == 2) && !fragment.hasSubAnchor()) {
					fragment.subProgressLayout.setVisibility(View.INVISIBLE);
					fragment.mainProgressLayout.setVisibility(View.INVISIBLE);
				} else if (msg.arg1 == 2) {
					fragment.subProgressLayout.setVisibility(View.INVISIBLE);
					fragment.subProgressLayout.setBackgroundColor(fragment.getColorRes(R.color.transparent));
				} else if (msg.arg1 == 1) {
					fragment.mainProgressLayout.setVisibility(View.INVISIBLE);
					fragment.mainProgressLayout.setBackgroundColor(fragment.getColorRes(R.color.transparent));
				}
				fragment.stopLoading();
				if (fragment.playMode == 2) {
					fragment.videoLoadingImage.setVisibility(View.VISIBLE);
				}
				loadAttempts = 0;
				break;
			case 4096:
				if (fragment.luckyGiftLayout != null) {
					fragment.luckyGiftLayout.removeView((TextView) msg.obj);
				}
				break;
			case 27:
				// Fund polling requests are sent only while ticker is positive.
				if (fragment.ticker > 0) {
					fragment.voteRequest.requestWithRoomUser(27, fragment.apiFundUrl, fragment.requestListener, fragment.anchor.getUser_id());
				}
				break;
			case 18:
				AppLog.debug("do loading");
				fragment.loadProgressText.setLayoutParams(fragment.layoutParams);
				break;
			case 16:
				if (!fragment.hasSubAnchor()) {
					loadAttempts++;
					// Without a sub anchor, the first four errors since the last prepared message
					// each reload the stream, and the fifth and later show the failure message.
					// With a sub anchor, the error is ignored here.
					if (loadAttempts < 5) {
						fragment.reloadStream();
					} else {
						fragment.showPlayError("视频加载失败，请稍后重试", false);
					}
				}
				break;
			case 19:
				AppLog.debug("replay live");
				fragment.reloadStream();
		}
	}
}
