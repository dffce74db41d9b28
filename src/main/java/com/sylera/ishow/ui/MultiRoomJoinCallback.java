/*
 * Turns the join-room JSON reply into a MultiJoinRoomBean in the background step. On completion it
 * fills the activity's room, gift and mic fields and builds the video, chat and gift views from
 * them.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.MultiJoinRoomBean;
import com.sylera.ishow.callback.AsyncLoader;
import com.sylera.ishow.util.JsonUtil;

import org.json.JSONObject;

class MultiRoomJoinCallback implements AsyncLoader {

	final MultiRoomActivity activity;
	
	private final boolean flag;
	
	MultiRoomJoinCallback(MultiRoomActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public Object doInBackground(Object... data) {
		// data[0] must be a JSONObject; it is turned back into a string so JsonUtil can bind it to
		// the bean class.
		JSONObject roomInfoJson = (JSONObject) data[0];
		MultiJoinRoomBean roomInfo = JsonUtil.parseObject(
				roomInfoJson.toString(), MultiJoinRoomBean.class);
		return roomInfo;
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onPostExecute(Object result) {
		// roomBean is assigned first because every following step, down to the viewer count label,
		// reads it.
		activity.roomBean = (MultiJoinRoomBean) result;

		activity.giftCategories = activity.roomBean.getGift();
		activity.micInfo = activity.roomBean.getVideo();

		activity.videoFragment.updatePlayback(activity.micInfo);

		// flag is passed through to initChat unchanged.
		activity.initChat(activity.roomBean, flag);

		activity.initChatPager();

		activity.addUsersToChat(activity.roomBean);

		activity.showGiftPanel2();

		// 更新观众标签的人数
		activity.getChatPager().getRoom_tab_viewer()
				.setText("观众(" + activity.roomBean.getCount() + ")");

	}

}
