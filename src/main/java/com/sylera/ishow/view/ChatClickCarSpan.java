/*
 * Clickable span for vehicle text in live-room chat: a tap asks LiveRoomActivity to show the
 * car-entry dialog for the stored id, and the text is drawn in the nickname colour with no
 * underline. The context must be a LiveRoomActivity for taps to work.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.LiveRoomActivity;

/**
 * 直播间聊天中座驾文字的点击事件
 * 
 */
public class ChatClickCarSpan extends ClickableSpan {
	
	private Context mContext;
	private String mSourceDatas;
	
	public ChatClickCarSpan(Context mContext, String packetId){
		mSourceDatas = packetId;
		this.mContext = mContext;		
	}
	
	@Override
	public void onClick(View widget) {
		// A null or empty id makes the tap do nothing.
		if (!TextUtils.isEmpty(mSourceDatas)) {
			((LiveRoomActivity)mContext).showCarEnterDialog(mSourceDatas);
		}	
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(mContext.getResources().getColor(R.color.talk_nick_color)); //设置文字颜色
        ds.setUnderlineText(false); //去掉下划线
	}


}
