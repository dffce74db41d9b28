/*
 * Shows a list of flower gifts, each with an image, an "X n" count and a description, with one row
 * highlighted. The highlighted position is an index kept in selectItem. setSelectItem only stores
 * it, so the change appears the next time the list is redrawn.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.GiftFlowerBean;

import java.util.LinkedList;

public class GiftFlowerListAdapter extends AdapterBase<GiftFlowerBean> {

	private ImageLoader imageLoader;
	private Context mContext;
	private DisplayImageOptions options;
	
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	private int selectItem=0;

	public GiftFlowerListAdapter(LinkedList<GiftFlowerBean> mList,
			Context mContext) {
		// The caller's list is assigned directly, so later changes to it are seen by this adapter.
		this.mList = mList;
		this.mContext = mContext;
		imageLoader = ImageLoader.getInstance();
		options = WoleApplication.getInstance().getAnchorImageOptions();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		GiftFlowerBean flowerBean = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_gift_flower_list, null);
			holder = new ViewHolder();
			holder.flowerCount = (TextView) convertView
					.findViewById(R.id.tv_gift_flower_count_value);
			holder.giftInfo = (TextView) convertView
					.findViewById(R.id.tv_gift_flower_depict);
			holder.giftFlowerIv = (ImageView) convertView
					.findViewById(R.id.iv_gift_flower);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.flowerCount.setText("X " + flowerBean.getNum());
		holder.giftInfo.setText(flowerBean.getInfo() + "");

		// Both branches set the background and text colors because recycled rows keep the previous
		// row's styling. The selected row gets a translucent white background with black text;
		// other rows are transparent with white text.
		if(selectItem == position){
			convertView.setBackgroundResource(R.drawable.shape_white_bg_trans_70);
			holder.flowerCount.setTextColor(mContext.getResources().getColor(R.color.common_000));
			holder.giftInfo.setTextColor(mContext.getResources().getColor(R.color.common_000));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			holder.flowerCount.setTextColor(mContext.getResources().getColor(R.color.common_fff));
			holder.giftInfo.setTextColor(mContext.getResources().getColor(R.color.common_fff));
		}
		imageLoader.displayImage(flowerBean.getUrl(), holder.giftFlowerIv, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView giftFlowerIv;
		TextView flowerCount;
		TextView giftInfo;
	}

	/**
	 * Nothing is loaded when the list reaches its end.
	 */
	@Override
	protected void onReachBottom() {

	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
