/*
 * Shows one user nickname per row from the base class's mList, reusing recycled rows and finding
 * the text view through ViewHolder.findView.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.ViewHolder;

public class UserAdapter extends AdapterBase<User> {
	private LayoutInflater mInflater;

	public UserAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout must contain sel_user_tv.
			convertView = mInflater.inflate(R.layout.item_room_gift_list, null);
		}
		User user = mList.get(position);
		TextView tv = (TextView) ViewHolder.findView(convertView, R.id.sel_user_tv);
		tv.setText(user.getNickName());
		return convertView;
	}

	/**
	 * Left empty, so reaching the end of the list loads nothing more.
	 */
	@Override
	protected void onReachBottom() {

	}

}
