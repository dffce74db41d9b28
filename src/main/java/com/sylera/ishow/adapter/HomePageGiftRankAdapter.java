/*
 * Lays out a one-row, four-column strip of gift ranking cells. Each cell shows a fan's photo with
 * a gift icon and count. Cell and photo sizes are computed from the parent's current width and
 * height on every bind. The gift icon URL is set by the caller through setGiftUrl and is the same
 * for every cell. Images load through the shared ImageLoader with the application's anchor image
 * options.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.GiftFlowerRankBean;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageGiftRankAdapter extends BaseAdapter {

	private Context mComtext;
	private List<GiftFlowerRankBean> dataList;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private String giftUrl;

	public HomePageGiftRankAdapter(Context mComtext,
			List<GiftFlowerRankBean> dataList) {
		super();
		this.mComtext = mComtext;
		// A null list is replaced by an empty one, so getCount and getView never dereference null.
		this.dataList = dataList == null ? new ArrayList<GiftFlowerRankBean>()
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
					R.layout.item_homepage_gift_fans, null);
		}
		// 四列平分父布局宽度，高度与父布局相同
		convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth()
				/ 4 - 1, parent.getHeight()));
		GiftFlowerRankBean bean = dataList.get(position);
		ImageView ivUserPhoto = (ImageView) convertView
				.findViewById(R.id.iv_item_rank_user_photo);
		// The photo is a square whose side is a quarter of the parent width less
		// MiscUtils.dpToPx(mComtext, 5). This leaves a margin inside the 179-px cell.
		ivUserPhoto.setLayoutParams(new LinearLayout.LayoutParams(parent
				.getWidth() / 4 - MiscUtils.dpToPx(mComtext, 5), parent
				.getWidth() / 4 - MiscUtils.dpToPx(mComtext, 5)));
		TextView tvGiftNum = (TextView) convertView
				.findViewById(R.id.tv_gift_num);
		ImageView ivGiftIcon = (ImageView) convertView
				.findViewById(R.id.iv_gift_icon);
		// The same giftUrl is used for every cell. It is null until setGiftUrl is called.
		mImageLoader.displayImage(giftUrl, ivGiftIcon, options);
		tvGiftNum.setText(" x " + bean.getNum());
		mImageLoader.displayImage(bean.getPhoto(), ivUserPhoto, options);
		return convertView;

	}

	public void setGiftUrl(String url) {
		this.giftUrl = url;
	}
}
