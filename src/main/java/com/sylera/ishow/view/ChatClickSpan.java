/*
 * Clickable span over a user name in room chat. A tap builds a fresh User holding only the id and
 * nickname and hands it, with the tapped widget, to the host activity's showViewerPopup. The type
 * field only chooses the text colour.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;

/**
 * 直播间聊天文字点击用户名事件
 * 
 */
public class ChatClickSpan extends ClickableSpan {
	
	public static final int OTHER_COLOR = 0;
	public static final int GIFT_COLOR = 3;
	
	private Context mContext;
	private User mUser;
	private int type;
	
	
	public ChatClickSpan(Context mContext, User user, int type){
		this.type = type;
		mUser = user;
		this.mContext = mContext;
	}
	
	@Override
	public void onClick(View widget) {
		// Any context that is not a LiveRoomActivity is cast to MultiRoomActivity, so only those
		// two hosts are handled.
		if(mContext instanceof LiveRoomActivity) {
			((LiveRoomActivity)mContext).showViewerPopup(new User(mUser.getUserId(), mUser.getNickName()), widget);
		} else {
			((MultiRoomActivity)mContext).showViewerPopup(new User(mUser.getUserId(), mUser.getNickName()), widget);
		}
		
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		int color;
		// Only GIFT_COLOR gets orange; every other type, OTHER_COLOR included, uses the same
		// default colour.
		if(type == GIFT_COLOR)
			color = R.color.phone_room_text_orange;
		else
			color = R.color.type_item_bg_over;
		
		ds.setColor(mContext.getResources().getColor(color)); //设置文字颜色
        ds.setUnderlineText(false); //去掉下划线
	}


}
