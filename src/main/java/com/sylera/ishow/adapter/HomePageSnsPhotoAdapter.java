/*
 * Lays out a grid of photo thumbnails four columns wide, in one row or two. Each bind sizes the
 * cell from the parent's dimensions and isSingalLine, then makes the ImageView square. A sentinel
 * item shows a fixed "more" drawable instead of loading a URL. Other images load through the
 * shared ImageLoader with the application's anchor image options. A null list is replaced by an
 * empty one.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.HomePageSnsBean;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageSnsPhotoAdapter extends BaseAdapter {

	private Context mComtext;
	private List<HomePageSnsBean> dataList;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private boolean isSingalLine;

	public HomePageSnsPhotoAdapter(Context mComtext,
			List<HomePageSnsBean> dataList) {
		super();
		this.mComtext = mComtext;
		this.dataList = dataList == null ? new ArrayList<HomePageSnsBean>()
				: dataList;
		this.options = WoleApplication.getInstance().getAnchorImageOptions();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mComtext).inflate(
					R.layout.item_homepage_ablum, null);
		}
		HomePageSnsBean bean = dataList.get(position);
		ImageView ivPhoto = (ImageView) convertView
				.findViewById(R.id.iv_item_sns_photo);
		// The existing LayoutParams object from the inflated layout is changed in place and set
		// back. This keeps the type the parent layout expects.
		ViewGroup.LayoutParams ivParams = ivPhoto.getLayoutParams();
		// In single-line mode a cell takes the full parent height. Otherwise it takes half, less
		// one dp, so two rows fit. For example, a 720×400 parent gives cells 180 minus 2 dp wide
		// and 200 minus 1 dp tall.
		if (isSingalLine) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(parent
					.getWidth() / 4 - MiscUtils.dpToPx(mComtext, 2), parent
					.getHeight()));
		} else {
			convertView.setLayoutParams(new AbsListView.LayoutParams(parent
					.getWidth() / 4 - MiscUtils.dpToPx(mComtext, 2), parent
					.getHeight() / 2 - MiscUtils.dpToPx(mComtext, 1)));
		}
		// The square side is a quarter of the parent width less 3.5 dp. This is slightly smaller
		// than the cell width, which is a quarter less 2 dp.
		ivParams.height = parent.getWidth() / 4 - MiscUtils.dpToPx(mComtext, 3.5F);
		ivParams.width = ivParams.height;
		ivPhoto.setLayoutParams(ivParams);
		// An item with an empty img and id "-1" is treated as the "more" entry and gets the local
		// drawable. Both conditions must hold.
		if (TextUtils.isEmpty(bean.getImg()) && "-1".equals(bean.getId())) {
			ivPhoto.setImageResource(R.drawable.home_page_more_dynamic);
			ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			mImageLoader.displayImage(bean.getImg(), ivPhoto, options);
		}
		return convertView;

	}

	public boolean isSingalLine() {
		return isSingalLine;
	}

	/**
	 * Takes effect on the next getView, so the caller must call notifyDataSetChanged after
	 * changing the mode.
	 */
	public void setSingalLine(boolean isSingalLine) {
		this.isSingalLine = isSingalLine;
	}

}
