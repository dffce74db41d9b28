/*
 * Lists blacklisted users, one row each with an avatar, a bold nickname and a recover button, on
 * top of AdapterBase, whose inherited mList holds the rows. The button shows only after
 * setShowRecoverBtn(true). A click on it goes through a BlacklistClickListener, which hands that
 * row's UserInfo to the OnRecoverListener given at construction.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AdapterBase;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.util.ViewHolder;

/**
 * 黑名单adapter
 * 
 */
public class BlacklistAdapter extends AdapterBase<UserInfo> {
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean showRecoverBtn = false;
	
	OnRecoverListener listener;

	/**
	 * Calls notifyDataSetChanged, so every visible row redraws and the button follows the new flag
	 * at once.
	 */
	public void setShowRecoverBtn(boolean showRecoverBtn) {
		this.showRecoverBtn = showRecoverBtn;
		notifyDataSetChanged();
	}

	public BlacklistAdapter(Context ctx, OnRecoverListener listener) {
		inflater = LayoutInflater.from(ctx);
		this.listener = listener;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null)
			view = inflater.inflate(R.layout.item_row_blacklist, null);
		else
			view = convertView;
		ImageView avatar = (ImageView) ViewHolder.findView(view,
				R.id.blacklist_avatar);
		TextView name_tv = (TextView) ViewHolder.findView(view,
				R.id.blacklist_name);
		Button recover_btn = (Button) ViewHolder
				.findView(view, R.id.recover_btn);

		final UserInfo user = mList.get(position);

		imageLoader.displayImage(user.getPhoto(), avatar);
		name_tv.getPaint().setFakeBoldText(true);
		name_tv.setText(user.getNickname());
		// Visibility is set in both branches because a recycled row keeps whatever state its
		// previous user left.
		if (showRecoverBtn) {
			recover_btn.setVisibility(View.VISIBLE);
		} else {
			recover_btn.setVisibility(View.GONE);
		}
		// A new listener is bound on each call, so a recycled button always reports the user now
		// in its row.
		recover_btn.setOnClickListener(new BlacklistClickListener(this, user));
		return view;
	}

	@Override
	protected void onReachBottom() {
	}
}
