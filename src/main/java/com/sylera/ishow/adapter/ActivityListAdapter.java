/*
 * List adapter over HomeAd items that reuses row views and loads each banner through the base
 * loader with the shared options. It has no paging, so onReachBottom does nothing.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.HomeAd;

/**
 * 活动专区列表: each row shows the activity's banner and title.
 */
public class ActivityListAdapter extends AdapterBase<HomeAd> {
	private final LayoutInflater inflater;

	public ActivityListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so that the layout params apply, but not attached, since
			// the list attaches rows itself.
			convertView = inflater.inflate(R.layout.item_activity_list, parent, false);
		}
		HomeAd ad = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(ad.getTitle());
		mImageLoader.displayImage(ad.getUrl_and_xh(),
				(ImageView) convertView.findViewById(R.id.img_photo_view), mDisplayImageOptions);
		return convertView;
	}

	@Override
	protected void onReachBottom() {
	}
}
