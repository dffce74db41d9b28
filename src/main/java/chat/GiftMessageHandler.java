/*
 * Removes the banner named by the message once its display time is over: 1 takes topView out of
 * container and 2 takes bottomView. Each is removed only if it is still a child, so duplicate or
 * late messages do nothing, and other codes are ignored.
 */
package chat;

import android.os.Handler;
import android.os.Message;

class GiftMessageHandler extends Handler {
	final GiftAnimManager outer;
	GiftMessageHandler(GiftAnimManager outer){
		this.outer = outer;
	}
		@Override
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:// 顶部礼物
					if (outer.topView != null && outer.container.indexOfChild(outer.topView) != -1) {
						outer.container.removeView(outer.topView);
					}
					break;
				case 2:// 底部礼物
					if (outer.bottomView != null && outer.container.indexOfChild(outer.bottomView) != -1) {
						outer.container.removeView(outer.bottomView);
					}
					break;
			}
		}
	}
