/*
 * Renders win records as rows of four equal columns: time, nickname, gift image and multiplier.
 * Each column is a quarter of the screen width. The base class's end-of-list signal is forwarded
 * to a listener so the caller can load more.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.WinRecInfo;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ViewHolder;

public class WinRecAdapter extends AdapterBase<WinRecInfo> {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private OnReachBottomListener reachBottomListener;
	/**
	 * Computed once in the constructor; a 1080 px wide screen gives 270 px per column, and a later
	 * width change is not picked up.
	 */
	private int itemWidth = 0;
	public WinRecAdapter(Context context, OnReachBottomListener l) {
		inflater = LayoutInflater.from(context);
		this.reachBottomListener = l;
		itemWidth = ScreenUtils.getScreenWidth(context)/4;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_win_record, null);
		}
		
		WinRecInfo recInfo = mList.get(position);

		TextView time_tv = (TextView) ViewHolder.findView(convertView,
				R.id.winrecond_time);
		time_tv.setWidth(itemWidth);
		time_tv.setText(recInfo.getTime());

		TextView user_tv = (TextView) ViewHolder.findView(convertView,
				R.id.winrecond_user);
		user_tv.setWidth(itemWidth);
		user_tv.setText(recInfo.getNickname());
		
		// The gift icon's container gets the same width through its layout params, so the image
		// column lines up with the text columns.
		ViewHolder.findView(convertView,R.id.luck_icon_layout).getLayoutParams().width = itemWidth;

		ImageView gift_iv = (ImageView) ViewHolder.findView(convertView,
				R.id.winrecond_gift);
		imageLoader.displayImage(recInfo.getUrl(), gift_iv);

		TextView times_tv = (TextView) ViewHolder.findView(convertView,
				R.id.winrecond_times);
		times_tv.setWidth(itemWidth);
		times_tv.setText(recInfo.getBei());
		return convertView;
	}

	@Override
	protected void onReachBottom() {
		// The listener is optional; with none set, reaching the bottom does nothing.
		if (reachBottomListener != null) {
			reachBottomListener.reachBottom();
		}
	}

	/**
	 * Implemented by the caller to fetch the next page when the list's end is reached.
	 */
	public interface OnReachBottomListener {
		public void reachBottom();
	}

}
