/*
 * Image variant of the car span: a bitmap in chat text that opens LiveRoomActivity's car-entry
 * dialog on tap, once setDataSource has supplied an id.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.sylera.ishow.ui.LiveRoomActivity;

public class ChatClickImageSpan extends ClickableImageSpan {

	private Context mContext;
	private String mSourceDatas;
	
	public ChatClickImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b, verticalAlignment);
		this.mContext = context;
	}

	@Override
	public void onClick(View view) {
		// Until setDataSource is called the id is null, so taps do nothing.
		if (!TextUtils.isEmpty(mSourceDatas)) {
			((LiveRoomActivity)mContext).showCarEnterDialog(mSourceDatas);
		}
	}
	
	public void setDataSource(String str) {
		mSourceDatas = str;
	}

}
