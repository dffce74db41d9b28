/*
 * Dialog at 90% of screen width that lists flower gift options, each with its count and image, and
 * lets the user pick one. setGiftFlowerList builds one row per GiftFlowerBean and uses the list
 * index as the row's view id, with a ViewHolder as its tag. A click on a row highlights it and
 * restores the previous row's colors. It then writes the price into the value text, reports the
 * bean to OnItemSelected and closes the dialog. The confirm button stays hidden.
 */
package com.sylera.ishow.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SlidingPaneLayout.LayoutParams;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;

public class AddFriendFlowerDialog extends Dialog implements android.view.View.OnClickListener{

	private Context mContext;
	private LinearLayout mLinearLayout;
	private ArrayList<GiftFlowerBean> mBeans;
	private TextView mValueTv;
	private TextView mSureBtn;
	private OnItemSelected mItemSelected;
	
	/**
	 * Index of the highlighted row, which is also its view id. Starting at 0 means the first click
	 * resets row 0, which exists whenever any row does.
	 */
	private int current = 0;

	public AddFriendFlowerDialog(Context context) {
		super(context, R.style.myDialog);
		this.mContext = context;
		this.setCanceledOnTouchOutside(true);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View dialog =layoutInflater.inflate(R.layout.layout_addflower_dialog, null);
		this.mValueTv = (TextView) dialog.findViewById(R.id.tv_flowervalue);
		this.mSureBtn = (TextView) dialog.findViewById(R.id.btn_gift_flower);
		mLinearLayout = (LinearLayout) dialog
				.findViewById(R.id.flower_list_container);
		mSureBtn.setVisibility(View.GONE);
		setContentView(dialog);
		int width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
		this.getWindow().getAttributes().width = width;
	}

	public OnItemSelected getItemSelected() {
		return mItemSelected;
	}
	@Override
	public void onClick(View v) {
		if(v.getTag() != null) {
			// The view id is the row's index in mBeans, assigned in setGiftFlowerList.
			int position = v.getId();
			setSelectedItem(position,current);
			setValue(mBeans.get(position).getFlower_price() + "");
			if (mItemSelected != null) {
				// setSelectedItem has just stored position into current, so this reports the
				// clicked bean.
				mItemSelected.onItemSelect(mBeans.get(current));
			}
			dismiss();
		}
	}
	
	/**
	 * Rows are added to the container without clearing it. The list is kept by reference, and
	 * onClick later reads beans from it by index.
	 */
	public void setGiftFlowerList(ArrayList<GiftFlowerBean> list){
		mBeans = list;
		for (int i = 0; i < mBeans.size(); i++) {
			View item_view = LayoutInflater.from(mContext).inflate(
					R.layout.item_gift_flower_list, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.giftInfo = (TextView) item_view
					.findViewById(R.id.tv_gift_flower_depict);
			viewHolder.giftFlowerIv = (ImageView)item_view.findViewById(R.id.iv_gift_flower);
			viewHolder.giftInfo.setGravity(Gravity.CENTER);
			viewHolder.giftFlowerIv.setScaleType(ScaleType.FIT_XY);
			item_view.setPadding(20, 5, 0, 5);
			GiftFlowerBean bean = mBeans.get(i);
			viewHolder.giftInfo.setText("X" + bean.getNum());
			ImageLoader.getInstance().displayImage(bean.getUrl(), viewHolder.giftFlowerIv);
			// Ids 0..n-1 let a single number find both the bean in mBeans and the row view in the
			// container.
			item_view.setId(i);
			item_view.setOnClickListener(this);
			item_view.setTag(viewHolder);
			// A 1-pixel white divider follows each row.
			View line = new View(mContext);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					1);
			line.setLayoutParams(layoutParams);
			line.setBackgroundColor(0xffffffff);
			mLinearLayout.addView(item_view);
			mLinearLayout.addView(line);
		}
	}

	public void setItemSelected(OnItemSelected mItemSelected) {
		this.mItemSelected = mItemSelected;
	}

	/**
	 * 设置选中项，并还原上一个选中项的样式
	 */
	public void setSelectedItem(int current, int last) {
		// Passing -1 as last skips the restore step, for the case where no row was highlighted
		// yet.
		if (last != -1) {
			// findViewById searches the container's descendants, so the index ids from
			// setGiftFlowerList must be unique within it.
			View lastView = mLinearLayout.findViewById(last);
			ViewHolder viewHolder = (ViewHolder) lastView.getTag();
			lastView.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.giftInfo.setTextColor(mContext.getResources().getColor(
					R.color.common_fff));
		}
		View currentView = mLinearLayout.findViewById(current);
		ViewHolder viewHolder = (ViewHolder) currentView.getTag();
		currentView
				.setBackgroundResource(R.drawable.shape_white_bg_trans_70);
		viewHolder.giftInfo.setTextColor(mContext.getResources().getColor(
				R.color.common_000));
		this.current = current;
	}

	public void setValue(String valueStr) {
		if (this.mValueTv != null) {
			// The value goes between a fixed prefix and suffix, so "12" is shown as 价值12豆.
			this.mValueTv.setText("价值" + valueStr + "豆");
		}
	}

	public interface OnItemSelected {
		void onItemSelect(GiftFlowerBean mCurrentFlower);
	}

	/**
	 * Row views stored as each row's tag, so a click can recolor that row's text.
	 */
	static class ViewHolder {
		TextView giftInfo;
		TextView flowerCount;
		ImageView giftFlowerIv;
	}
}
