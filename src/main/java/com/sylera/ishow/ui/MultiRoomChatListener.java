/*
 * Receives chat events for the multi-room activity and routes them to its fragments, dialogs and
 * gift views; several events have empty bodies. Public and private messages go to the fragments
 * present, errors and alerts to confirm dialogs, and mic info to the video fragment and gift
 * panel. A gift event picks one animation path from its show type, its sender and its total value.
 */
package com.sylera.ishow.ui;

import android.text.SpannableStringBuilder;

import com.sylera.ishow.Chat.ChatListener;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

class MultiRoomChatListener implements ChatListener {
	final MultiRoomActivity activity;

	MultiRoomChatListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showToast(String message) {
	  ToastUtils.showToast(activity, message);
	}

	@Override
	public void handleMicUpdate() {

	}

	@Override
	public void showMessage(SpannableStringBuilder ssb, int userId) {
		// Either fragment may be null, and each one present gets the same message.
		if (activity.liveFragment != null) {
			activity.liveFragment.appendMessage(ssb);
		}
		if (activity.chatFragment != null) {
			activity.chatFragment.getChatList().appendMessage(ssb);
		}
	}

	@Override
	public void handleRoomUpdate() {

	}

	@Override
	public void showAlert(String content) {
	  // Alerts are posted to the UI thread as confirm dialog type 3, whereas showError calls
	  // showConfirmDialog directly.
	  activity.runOnUiThread(new MultiRoomToastRunnable(this, content));
	}

	@Override
	public void showNotice(SpannableStringBuilder ssb) {

	}

	@Override
	public void onPrivateMessage(SpannableStringBuilder ssb) {
		if (activity.infoFragment != null && activity.chatPager != null) {
			activity.chatFragment.privateMessages.add(ssb);
			activity.infoFragment.appendMessage(ssb);
			activity.chatPager.setPrivateNotice();
		}
	}

	@Override
	public void showError(String info) {
	  // Text containing the character 踢 selects dialog type 4; any other text selects type 0.
	  if (info.indexOf("踢") >= 0) {
			activity.showConfirmDialog(4, info);
		} else {
			activity.showConfirmDialog(0, info);
		}
	}

	@Override
	public void onMessageCode(int statu) {

	}

	@Override
	public void onEvent(String msg, Object data) {

	}

	@Override
	public void showDrawResult(Object obj, int count) {

	}

	@Override
	public void onGameEvent(int viewers, int popularity, int collected) {

	}

	@Override
	public void updateGarden(Garden garden) {

	}

	@Override
	public void updateMicInfo(MicInfo micInfo, ArrayList<User> users) {
		if (activity.videoFragment != null) {
			activity.videoFragment.updatePlayback(micInfo);
		}
		// Recipients are rebuilt only when a non-empty list arrives. A null or empty list leaves
		// the previous selection as it was.
		if (activity.giftPanelView != null && users != null && !users.isEmpty()) {
			activity.giftPanelView.clearUserSelect();
			for (User user : users) {
				activity.giftPanelView.setUserToSelect(user);
			}
			activity.giftPanelView.initSelectUser(null);
		}
	}

	@Override
	public void showGiftEffect(String orderNo, String quantity, String effectId, String effectUrl, String giftName, int showType, String gold_info,
	                           String showId, int unitPrice, String showAlias, String ico, String userTalents) {
		// No gift effect plays at all while the app's selected index is 0.
		if (activity.app.getSelectedIndex() == 0) {
			return;
		}
		// Show type 1 plays a flash gift. Its type is 1 when showId equals the current user's id
		// and 0 otherwise, including when there is no current user.
		if (1 == showType) {
			int type = 0;
			if (null != activity.currentUser) {
				if (activity.currentUser.getUserid().equals(showId)) {
					type = 1;
				}
			}
			activity.giftAnimPlayer.setShowType(type);
			activity.giftAnimPlayer.showFlashGift(orderNo, gold_info);
		} else {
			// The total value is quantity times unit price; for example, quantity "5" at 300 gives
			// 1500. A quantity that is not a number makes parseInt throw NumberFormatException.
			int count = Integer.parseInt(quantity);
			int value = count * unitPrice;
			boolean isCurrentUser = false;

			// 是否是当前用户打出的礼物
			if (null != activity.videoShowFragment) {
				UserBean self = WoleApplication.getInstance().getUserBean();
				if (null != self && showId.equals(self.getUserid())) {
					isCurrentUser = true;
				}
			}

			// 当前用户打出的礼物，effectId为空且总价值小于1000时，交给videoShowFragment播放
			if (isCurrentUser && "".equals(effectId)) {
				if (value < 1000) {
					activity.showFragment(activity.videoShowFragment);
					activity.videoShowFragment.setGiftInfo(activity.roomBean.getRoom_user_id(), quantity, orderNo, effectUrl, giftName);
					activity.videoShowFragment.startAnimation();
					return;
				}
			}

			// effectId不为空且总价值小于50000，在底部播放
			if (!"".equals(effectId) && value < 50000) {
				activity.showBottomGiftEffect(showAlias, ico, userTalents, count, giftName);
				return;
			}

			// 总价值大于等于1000、小于50000在底部播放，大于等于50000在顶部播放
			if (value >= 1000 && value < 50000) {
				activity.showBottomGiftEffect(showAlias, ico, userTalents, count, giftName);
			} else if (value >= 50000) {
				activity.showTopGiftEffect(showAlias, ico, userTalents, count, giftName);
			}
		}
	}
}
