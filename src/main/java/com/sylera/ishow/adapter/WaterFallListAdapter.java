/*
 * Feeds an image tile list from a LinkedList of SnsMood entries and loads each tile's picture with
 * Universal Image Loader. Tiles are sized from the screen: a third of its width, and a quarter of
 * its height plus an extra fifteenth on even positions, which gives a staggered look. The list
 * passed in is used directly, so addItemTop, addItemLast and clear change the caller's list. The
 * caller must call notifyDataSetChanged after using them.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.SnsMood;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class WaterFallListAdapter extends BaseAdapter {

	private static String TAG = "MultiColumnImageListAdapter";
	/**
	 * Turns on the debug log line in getPositionRatio.
	 */
	private static final boolean D = true;

	/**
	 * Maps positions to height ratios; a stored 0.0 means no ratio has been chosen yet.
	 */
	SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	private DisplayImageOptions options;
	Random mRandom = new Random();
	private LinkedList<SnsMood> mImageList;
	private static ImageLoader imageLoager = ImageLoader.getInstance();
	private Context mContext;

	public WaterFallListAdapter(Context context, LinkedList<SnsMood> imageList) {
		this.mContext = context;
		mImageList = imageList;
		// The same placeholder covers loading, an empty URL and a failure; RGB_565 stores 2 bytes
		// per pixel with no alpha.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.anchor_default)
				.showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(R.drawable.anchor_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static ImageLoader getImageLoager() {
		return imageLoager;
	}

	/**
	 * Returns the cached ratio for a position, or picks and stores one on first request so that
	 * position keeps the same ratio later.
	 */
	private double getPositionRatio(final int position) {
		double ratio = sPositionHeightRatios.get(position, 0.0);
		if (ratio == 0) {
			ratio = getRandomHeightRatio();
			sPositionHeightRatios.append(position, ratio);
			if (D)
				Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
		}
		return ratio;
	}

	private double getRandomHeightRatio() {
		// nextDouble lies in [0, 1), so the ratio lies in [1.0, 1.5); for example, 0.4 gives 1.2.
		return (mRandom.nextDouble() / 2.0) + 1; // 1.0 - 1.5
	}

	public void addItemLast(List<SnsMood> datas) {
		mImageList.addAll(datas);
	}

	/**
	 * addFirst in a loop reverses the batch: adding [a, b, c] to a list [x] yields [c, b, a, x].
	 */
	public void addItemTop(List<SnsMood> datas) {
		for (SnsMood data : datas) {
			mImageList.addFirst(data);
		}
	}

	public void clear() {
		mImageList.clear();
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	public LinkedList<SnsMood> getDataList() {
		return mImageList;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns the last element instead of throwing, but on an empty
		// list getLast throws NoSuchElementException.
		return mImageList.size() <= position ? mImageList.getLast()
				: mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.multi_list_items, null);
			holder = new ViewHolder();
			holder.itemsIcon = (ImageView) convertView
					.findViewById(R.id.itemsIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SnsMood bean = mImageList.get(position);

		// mContext must be an Activity, because the screen size is read through its window
		// manager.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// On a 1080 × 1920 screen, space is 128, so odd rows are 480 px tall, even rows 608 px,
		// and every tile is 360 px wide.
		int space = h / 15;
		layoutParams.width = w / 3;
		if (position % 2 == 1) {
			layoutParams.height = h / 4;
		} else {
			layoutParams.height = h / 4 + space;
		}
		holder.itemsIcon.setLayoutParams(layoutParams);

		String photo = bean.getPhoto();
		String url;
		// Falls back to the img field when photo is null or empty.
		if (TextUtils.isEmpty(photo)) {
			url = bean.getImg();
		} else {
			url = photo;
		}
		imageLoager.displayImage(url, holder.itemsIcon, options, null);
		return convertView;
	}

	static class ViewHolder {
		ImageView itemsIcon;
	}

}
