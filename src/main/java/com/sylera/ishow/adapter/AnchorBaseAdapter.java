/*
 * Shows anchors two per ListView row. Incoming Anchor lists are folded by toAnchorBaseList into
 * AnchorBase pairs, which back getCount, getItem and getView; a row with no second anchor hides
 * its second half. Tapping a cover image hands its anchor and mFromTag to the context, which must
 * implement AnchorHomeAdapter.AnchorRoomImgClickListener. Images load through the shared
 * ImageLoader, with a placeholder while loading, for an empty URI or on failure, and are cached in
 * memory and on disk.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.AnchorBase;
import com.sylera.ishow.listener.touch.PressFilterTouchListener;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnchorBaseAdapter extends BaseAdapter {

	/* 用来标记主播列表点击来源的标记位 */
	int mFromTag;

	/* 主播对象容器 */
	List<AnchorBase> mBaseAnchorList;

	/* 加载器 */
	private ImageLoader imageLoager;
	private DisplayImageOptions options;

	/* 主播对象容器 */
	private List<Anchor> mAnchorList;

	private int mCurrentIndex = 0;

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private FrameLayout.LayoutParams params;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The constructor's context, cast; a context without this interface makes construction throw
	 * ClassCastException.
	 */
	AnchorHomeAdapter.AnchorRoomImgClickListener listener;

	public AnchorBaseAdapter(Context mContext, List<Anchor> anchorList) {

		imageLoager = ImageLoader.getInstance();
		mLayoutInflater = LayoutInflater.from(mContext);
		mAnchorList = anchorList;
		this.mContext = mContext;
		listener = (AnchorHomeAdapter.AnchorRoomImgClickListener) this.mContext;
		initImageParams();
		// RGB_565 uses two bytes per pixel instead of four, halving the memory each cover takes.
		options = new Builder().showImageOnLoading(R.drawable.anchor_default).showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(
				R.drawable.anchor_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		mBaseAnchorList = new ArrayList<AnchorBase>();
		toAnchorBaseList(mAnchorList);
	}

	private void initImageParams() {
		int width = ScreenUtils.getScreenWidth(mContext);
		// Cover height is three eighths of screen width less 10 px: a 1080 px screen gives 405, so
		// 395; the width of -1 is MATCH_PARENT.
		int height = width * 3 / 8;
		params = new FrameLayout.LayoutParams(-1, (height - 10));
	}

	/**
	 * 隐藏一个item
	 */
	private void hidenItemView(ViewHolder holder) {
		holder.mSecondAnchorName.setVisibility(View.GONE);
		holder.mSecondFans.setVisibility(View.GONE);
		holder.mSecondFansCount.setVisibility(View.GONE);
		holder.mSecondIv.setVisibility(View.GONE);
	}

	/**
	 * 展开一个item
	 */
	private void showItemView(ViewHolder holder) {
		// Needed because rows are recycled: a row last bound to a lone anchor still has these
		// views hidden.
		holder.mSecondAnchorName.setVisibility(View.VISIBLE);
		holder.mSecondFans.setVisibility(View.VISIBLE);
		holder.mSecondFansCount.setVisibility(View.VISIBLE);
		holder.mSecondIv.setVisibility(View.VISIBLE);
	}

	public void addAnchors(ArrayList<Anchor> anchors) {
		// If either list is null, both are replaced, dropping whatever the other held.
		if (mAnchorList == null || mBaseAnchorList == null) {
			mAnchorList = new ArrayList<Anchor>();
			mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		mAnchorList.addAll(anchors);
		// The pairing is rebuilt from all anchors, so a lone last anchor from the previous batch
		// is now paired with the first new one; no notifyDataSetChanged here, so the caller
		// triggers it.
		mBaseAnchorList.clear();
		toAnchorBaseList(mAnchorList);
	}

	/**
	 * Counts anchors, whereas getCount counts rows: 5 anchors give 3 rows.
	 */
	public int getAnchorCount() {
		if (mAnchorList != null) {
			return mAnchorList.size();
		}
		return 0;
	}

	@Override
	public int getCount() {
		if (mBaseAnchorList != null) {
			return mBaseAnchorList.size();
		}
		return 0;
	}

	public int getFromTag() {
		return mFromTag;
	}

	public ImageLoader getImageLoager() {
		return imageLoager;
	}

	@Override
	public Object getItem(int position) {
		if (mBaseAnchorList != null) {
			return mBaseAnchorList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		if (mBaseAnchorList == null) {
			return null;
		}

		AnchorBase baseAnchor = mBaseAnchorList.get(position);
		ViewHolder holder;
		// Rows are recycled through the ViewHolder kept as the view's tag, so the views are looked
		// up only once per inflated row.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mLayoutInflater.inflate(R.layout.item_anchor_halfwidth, null);

			holder.mFirstIv = (ImageView) contentView.findViewById(R.id.iv_item_photo);
			holder.mFirstIv.setLayoutParams(params);
			holder.mFirstIv.setOnTouchListener(new PressFilterTouchListener(mContext));

			holder.mSecondIv = (ImageView) contentView.findViewById(R.id.iv_item2_photo);
			holder.mSecondIv.setLayoutParams(params);
			holder.mSecondIv.setOnTouchListener(new PressFilterTouchListener(mContext));

			
			holder.mFirstAnchorName = (TextView) contentView.findViewById(R.id.tv_item_name);
			holder.mSecondAnchorName = (TextView) contentView.findViewById(R.id.tv_item2_name);
			
			holder.mFirstFansCount = (TextView) contentView.findViewById(R.id.tv_item_count);
			holder.mSecondFansCount = (TextView) contentView.findViewById(R.id.tv_item2_count);

			holder.mFirstFans = (ImageView) contentView.findViewById(R.id.iv_item_fans);
			holder.mSecondFans = (ImageView) contentView.findViewById(R.id.iv_item2_fans);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// Set on every bind because a recycled row's position changes; one listener serves both
		// images and tells them apart by view id.
		OnClick listener = new OnClick(this, position);
		holder.mFirstIv.setOnClickListener(listener);
		holder.mSecondIv.setOnClickListener(listener);

		/* 处理第一个item */
		imageLoager.displayImage(baseAnchor.getmFirstAnchor().getRoom_img(), holder.mFirstIv, options, null);

		holder.mFirstAnchorName.setText(baseAnchor.getmFirstAnchor().getNickname());
		// An online anchor gets a phone or online icon plus a count; an offline one gets the
		// offline icon and a blank count, which also clears a count left by a recycled row.
		if (baseAnchor.getmFirstAnchor().getIsonline() == 1) {
			if (baseAnchor.getmFirstAnchor().getIs_phone() == 1) {
				holder.mFirstFans.setImageResource(R.drawable.phone_mark);
			} else {
				holder.mFirstFans.setImageResource(R.drawable.home_online_icon);
			}
			holder.mFirstFansCount.setText(baseAnchor.getmFirstAnchor().getCount() + "");
		} else {
			holder.mFirstFans.setImageResource(R.drawable.home_offline_icon);
			holder.mFirstFansCount.setText("");
		}
		
		if (baseAnchor.getmSecondAnchor() != null) {
			/* 显示第二个item */
			showItemView(holder);

			/* 处理第二个item */
			imageLoager.displayImage(baseAnchor.getmSecondAnchor().getRoom_img(), holder.mSecondIv, options, null);

			holder.mSecondAnchorName.setText(baseAnchor.getmSecondAnchor().getNickname());

			if (baseAnchor.getmSecondAnchor().getIsonline() == 1) {
				if (baseAnchor.getmSecondAnchor().getIs_phone() == 1) {
					holder.mSecondFans.setImageResource(R.drawable.phone_mark);
				} else {
					holder.mSecondFans.setImageResource(R.drawable.home_online_icon);
				}
				holder.mSecondFansCount.setText(baseAnchor.getmSecondAnchor().getCount() + "");
			} else {
				holder.mSecondFans.setImageResource(R.drawable.home_offline_icon);
				holder.mSecondFansCount.setText("");
			}
			
		}else {
			hidenItemView(holder);
		}

		return contentView;
	}

	/**
	 * Empties both lists without notifying the list view.
	 */
	public void reset() {
		if (mAnchorList == null || mBaseAnchorList == null) {
			mAnchorList = new ArrayList<Anchor>();
			mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		mAnchorList.clear();
		mBaseAnchorList.clear();
	}

	public void setFromTag(int fromTag) {
		mFromTag = fromTag;
	}

	/**
	 * 根据List<Anchor> 合成 List<AnchorBase>
	 */
	public void toAnchorBaseList(List<Anchor> anchorList) {
		// Appends to mBaseAnchorList without clearing it, so callers clear it first, as addAnchors
		// does.
		if (anchorList == null || anchorList.isEmpty()) {
			return;
		}
		// With 5 anchors, pageSize is 2 and restSize 1: rows (0,1) and (2,3) get sortIds 0 and 1,
		// then anchor 4 sits alone with sortId 2.
		int pageSize = anchorList.size() / 2;
		int restSize = anchorList.size() % 2;
		int last = anchorList.size();
		for (int i = 0; i < pageSize; i++) {
			AnchorBase anchorBase = new AnchorBase();
			anchorBase.setSortId(i);
			anchorBase.setmFirstAnchor(anchorList.get(i * 2 + 0));
			anchorBase.setmSecondAnchor(anchorList.get(i * 2 + 1));

			mBaseAnchorList.add(anchorBase);
		}
		if (restSize != 0) { // 还有剩的，表示还有一个主播
			AnchorBase anchorBase = new AnchorBase();
			anchorBase.setSortId(pageSize);
			anchorBase.setmFirstAnchor(anchorList.get(last - 1));

			mBaseAnchorList.add(anchorBase);
		}
	}

	static class AnimateFirstDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all instances for the life of the process. Entries are only
		 * added, and the FadeInBitmapDisplayer call runs once per URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		/**
		 * Fades an image in only the first time its URI finishes loading; a null bitmap leaves the
		 * URI unrecorded, so a later load may still fade.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
			        FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}

	static class OnClick implements View.OnClickListener {

		final AnchorBaseAdapter adapter;
		int position;

		public OnClick(AnchorBaseAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// position is the row index captured at binding; the tapped view's id picks which
			// anchor of that row is opened.
			Anchor anchor = null;
			switch (v.getId()) {
			case R.id.iv_item_photo:
				anchor = adapter.mBaseAnchorList.get(position).getmFirstAnchor();
				adapter.listener.goToLiveRoom(anchor, adapter.mFromTag);
				break;
			case R.id.iv_item2_photo:
				anchor = adapter.mBaseAnchorList.get(position).getmSecondAnchor();
				adapter.listener.goToLiveRoom(anchor, adapter.mFromTag);
				break;
			case R.id.iv_item3_photo:
				anchor = adapter.mBaseAnchorList.get(position).getmThridAnchor();
				adapter.listener.goToLiveRoom(anchor, adapter.mFromTag);
				break;
			}
		}
	}

	/**
	 * 用来加快ListView的listItem加载速度的 <br/>
	 * 继承BaseAdapter需要使用到
	 * 
	 */
	public static final class ViewHolder {
		/**
		 * getView fills only the first- and second-slot fields.
		 */
		AnchorBase anchorBase;

		TextView mFirstAnchorName;
		TextView mSecondAnchorName;
		TextView mThridAnchorName;

		TextView mFirstFansCount;
		TextView mSecondFansCount;
		TextView mThridFansCount;

		ImageView mFirstFans;
		ImageView mSecondFans;
		ImageView mThridFans;

		ImageView mFirstIv;
		ImageView mSecondIv;
		ImageView mThridIv;
	}
}
