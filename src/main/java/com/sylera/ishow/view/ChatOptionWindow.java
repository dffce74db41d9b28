/*
 * Popup with two fixed rows, add friend and settings, that forwards each tap to an
 * ItemOptionClickListener. Unlike the other popups here, the listener is not taken from the
 * context; it must be set through setmOptionListener before the user can tap. The window handles
 * the clicks itself by view id and calls the matching listener method. It does not dismiss itself
 * after a tap, so closing it is left to the listener or an outside touch.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.sylera.ishow.R;

import java.util.List;

public class ChatOptionWindow extends PopupWindow implements View.OnClickListener{

	private LayoutInflater inflater;
	private ScrollView mView;
	private ListView mListView;
	private LinearLayout mContainView;
	private Context context;
	private List<String> dateStrList;
	private LinearLayout mAddFriendLl;	//加为好友
	private LinearLayout mSettingLl;	//设置
	/**
	 * Must be set before the popup is shown, because onClick calls it with no null check.
	 */
	private ItemOptionClickListener mOptionListener; 
	
	public ChatOptionWindow(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.pop_chat_option, null);
		mAddFriendLl = (LinearLayout) view.findViewById(R.id.add_friend_ll);
		mSettingLl = (LinearLayout) view.findViewById(R.id.setting_ll);
		
		setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// Both dimensions wrap the layout, so the popup is exactly as large as its two rows.
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体外部可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		
		mAddFriendLl.setOnClickListener(this);
		mSettingLl.setOnClickListener(this);
		
	}
	
	public ItemOptionClickListener getmOptionListener() {
		return mOptionListener;
	}

	public void setmOptionListener(ItemOptionClickListener mOptionListener) {
		this.mOptionListener = mOptionListener;
	}

	public interface ItemOptionClickListener {
		void onAddFriend();
		void onSetting();
	}

	@Override
	public void onClick(View v) {
		// Only the two rows registered in the constructor reach here, so each case maps one row to
		// one listener method.
		switch (v.getId()) {
		case R.id.add_friend_ll:
			mOptionListener.onAddFriend();
			break;
			
		case R.id.setting_ll:
			mOptionListener.onSetting();
			break;
		default:
			break;
		}
		
	}

}
