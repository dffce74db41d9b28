/*
 * Groups a flat list of anchors into rows of three and renders each row as three image tiles, each
 * with a name and an online or offline badge. toAnchorBaseList turns mAnchorList into AnchorBase
 * rows in mBaseAnchorList, and getView binds one row at a time, loading room images through the
 * shared ImageLoader with a default drawable for loading, empty and failed cases. addAnchors
 * appends to the anchor list and rebuilds every row, while reset empties both lists. None of these
 * methods calls notifyDataSetChanged, so the caller must refresh the list view after changing
 * data. The constructor casts the context to AnchorHomeAdapter.AnchorRoomImgClickListener, so a
 * context that does not implement it throws ClassCastException.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.AnchorBase;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnchorThridAdapter extends BaseAdapter {
	/**
	 * Fade-in listener that remembers which image URIs have already been shown.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoager = ImageLoader.getInstance();
	/**
	 * Anchors in display order; rows are derived from it three at a time.
	 */
	private List<Anchor> mAnchorList;
	private LayoutInflater mLayoutInflater;
	private Context mContext ;
	/**
	 * One entry per displayed row; getCount and getItem work on this list, not on mAnchorList.
	 */
	List<AnchorBase> mBaseAnchorList;
	private int mCurrentIndex = 0;
	/**
	 * One layout-params object shared by all three image views of every row, so every tile gets
	 * the same height.
	 */
	private FrameLayout.LayoutParams params;

	public AnchorThridAdapter(Context context,List<Anchor> list) {
		mLayoutInflater = LayoutInflater.from(context);
		mAnchorList = list;
		mContext = context;
		listener = (AnchorHomeAdapter.AnchorRoomImgClickListener) mContext;
		initImageParams();
		options = new Builder()
				.showImageOnLoading(R.drawable.anchor_default)
				.showImageForEmptyUri(R.drawable.anchor_default)
				.showImageOnFail(R.drawable.anchor_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		mBaseAnchorList = new ArrayList<AnchorBase>();
		
		// Builds the initial rows; with a null list this returns at once and leaves
		// mBaseAnchorList empty.
		toAnchorBaseList(mAnchorList);
	}

	private AnchorHomeAdapter.AnchorRoomImgClickListener listener;
	private DisplayImageOptions options;
	/**
	 * The tile height comes from the screen width: on a 1080 px wide screen it is 1080 / 3 - 10 =
	 * 350 px.
	 */
	private void initImageParams(){
		int height = ScreenUtils.getScreenWidth(mContext);
		params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height / 3 - 10 );
	}
	
	/**
	 * Caches the views of one inflated row so that a recycled row skips findViewById; anchorBase
	 * is never set in getView.
	 */
	public static final class ViewHolder{
		AnchorBase anchorBase ;
		ImageView mFirstIv;
		TextView mFirstAnchorName;
		TextView mFirstFansCount;
		ImageView mFirstFans;
		
		ImageView mSecondIv;
		TextView mSecondAnchorName;
		TextView mSecondFansCount;
		ImageView mSecondFans;
		
		ImageView mThridIv;
		TextView mThridAnchorName;
		TextView mThridFansCount;
		ImageView mThridFans;
	}
	
	/**
	 * Click handler that holds the row position it was bound to, so each bind creates a new one
	 * for the current position.
	 */
	static class OnClick implements View.OnClickListener{
		
		final AnchorThridAdapter  adapter;
		int position;
		public OnClick(AnchorThridAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.iv_item_photo:
				adapter.mBaseAnchorList.get(position).getmFirstAnchor();
				break;
			case R.id.iv_item2_photo:
				adapter.mBaseAnchorList.get(position).getmSecondAnchor();
				break;
			case R.id.iv_item3_photo:
				adapter.mBaseAnchorList.get(position).getmThridAnchor();
				break;
			}
		}
		
	}
	
	@Override
	public int getCount() {
		// Returns the number of rows, not anchors; 7 anchors give 3 rows.
		return mBaseAnchorList != null ? mBaseAnchorList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mBaseAnchorList != null ? mBaseAnchorList.get(position):null;
	}

	@Override
	public long getItemId(int id) {
		// Uses the row position as its id, so ids are not stable across data changes.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mBaseAnchorList==null){
			return null;
		}
		
		AnchorBase anchor = mBaseAnchorList.get(position);
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder attached as the tag; a recycled row gets its holder
		// back from the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_anchor_third, null);
			viewHolder.mFirstIv = (ImageView)convertView.findViewById(R.id.iv_item_photo);
			viewHolder.mFirstAnchorName = (TextView) convertView.findViewById(R.id.tv_item_name);
			viewHolder.mFirstFansCount = (TextView) convertView.findViewById(R.id.tv_item_count);
			viewHolder.mFirstFans = (ImageView) convertView.findViewById(R.id.iv_item_fans);
			
			viewHolder.mSecondIv = (ImageView)convertView.findViewById(R.id.iv_item2_photo);
			viewHolder.mSecondAnchorName = (TextView) convertView.findViewById(R.id.tv_item2_name);
			viewHolder.mSecondFansCount = (TextView) convertView.findViewById(R.id.tv_item2_count);
			viewHolder.mSecondFans = (ImageView) convertView.findViewById(R.id.iv_item2_fans);
			
			viewHolder.mThridIv = (ImageView)convertView.findViewById(R.id.iv_item3_photo);
			viewHolder.mThridAnchorName = (TextView) convertView.findViewById(R.id.tv_item3_name);
			viewHolder.mThridFansCount = (TextView) convertView.findViewById(R.id.tv_item3_count);
			viewHolder.mThridFans = (ImageView) convertView.findViewById(R.id.iv_item3_fans);
			
			// Params are applied only on inflation; a recycled row keeps the params it already
			// has.
			viewHolder.mFirstIv.setLayoutParams( params );
			viewHolder.mSecondIv.setLayoutParams( params );
			viewHolder.mThridIv.setLayoutParams( params );
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A new listener is needed on every bind because a recycled row can now show a different
		// position.
		final OnClick click = new OnClick(this,position);
		
		viewHolder.mFirstIv.setOnClickListener(click);
		viewHolder.mSecondIv.setOnClickListener(click);
		viewHolder.mThridIv.setOnClickListener(click);
		
		// The first slot is never checked for null, since toAnchorBaseList always fills it.
		imageLoager.displayImage(anchor.getmFirstAnchor().getRoom_img(), viewHolder.mFirstIv,  
				options, null);
		viewHolder.mFirstAnchorName.setText(anchor.getmFirstAnchor().getNickname());
		
		// Only isonline == 1 counts as online and shows the count; any other value shows the
		// offline icon and an empty count.
		if(anchor.getmFirstAnchor().getIsonline() != 1){
			viewHolder.mFirstFans.setImageResource(R.drawable.home_offline_icon);
			viewHolder.mFirstFansCount.setText("");
		}else{
			viewHolder.mFirstFans.setImageResource(R.drawable.home_online_icon);
			viewHolder.mFirstFansCount.setText(anchor.getmFirstAnchor().getCount()+"");
		}
		
		// The slot is made visible again on purpose: a recycled row may have hidden it for a
		// shorter last row.
		if(anchor.getmSecondAnchor() != null){
			showItemView(viewHolder);
			imageLoager.displayImage(anchor.getmSecondAnchor().getRoom_img(), viewHolder.mSecondIv, options,null);
			viewHolder.mSecondAnchorName.setText(anchor.getmSecondAnchor().getNickname());
			if(anchor.getmSecondAnchor().getIsonline() != 1){
				viewHolder.mSecondFans.setImageResource(R.drawable.home_offline_icon);
				viewHolder.mSecondFansCount.setText("");
			}else{
				viewHolder.mSecondFans.setImageResource(R.drawable.home_online_icon);
				viewHolder.mSecondFansCount.setText(anchor.getmSecondAnchor().getCount()+"");
			}
		}else{
			// Hides the second slot when a row holds only one anchor, e.g. the last row for 7
			// anchors.
			hidenItemView(viewHolder);
		}
		
		if(anchor.getmThridAnchor() != null)
		{
			showThridView(viewHolder);
			imageLoager.displayImage(anchor.getmThridAnchor().getRoom_img(), viewHolder.mThridIv, 
					options, null);
			viewHolder.mThridAnchorName.setText(anchor.getmThridAnchor().getNickname());
			
			if(anchor.getmThridAnchor().getIsonline() != 1){
				viewHolder.mThridFans.setImageResource(R.drawable.home_offline_icon);
				viewHolder.mThridFansCount.setText("");
			}else{
				viewHolder.mThridFans.setImageResource(R.drawable.home_online_icon);
				viewHolder.mThridFansCount.setText(anchor.getmThridAnchor().getCount()+"");
			}
		}else{
			hidenThridView(viewHolder);
		}
		
		return convertView;
	}

	public ImageLoader getImageLoager() {
		return imageLoager;
	}

	/**
	 * Plays a 500 ms fade on an image view the first time its URI finishes loading.
	 */
	static class AnimateFirstDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter and load thread and is never trimmed. A URI
		 * reaches FadeInBitmapDisplayer.a only on its first completed load in the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load passes a null bitmap, so nothing is animated or recorded; the view is
			// assumed to be an ImageView.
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

	/**
	 * The list must not be null, because addAll on null throws NullPointerException. Rows are
	 * cleared before rebuilding because toAnchorBaseList appends, so skipping the clear would
	 * duplicate every row.
	 */
	public void addAnchors(ArrayList<Anchor> list) {

		if (mAnchorList == null || mBaseAnchorList == null) {
			mAnchorList = new ArrayList<Anchor>();
			mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		
		mAnchorList.addAll(list);
		mBaseAnchorList.clear();
		toAnchorBaseList(mAnchorList);

	}

	/**
	 * Counts anchors rather than rows, e.g. 7 here while getCount returns 3.
	 */
	public int getAnchorCount() {
		return mAnchorList != null ? mAnchorList.size() : 0;
	}

	/**
	 * Lists that are null are recreated first so that clear never meets null; afterwards both
	 * lists are empty.
	 */
	public void reset(){
		if (mAnchorList == null || mBaseAnchorList == null) {
			mAnchorList = new ArrayList<Anchor>();
			mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		
		mAnchorList.clear();
		mBaseAnchorList.clear();
	}
	
	/**
	 * Appends rows to mBaseAnchorList without clearing it. With 8 anchors, size = 2 and yuzhi = 2:
	 * rows 0 and 1 take indices 0-5, and row 2 (sortId 2) takes indices 6 and 7 with no third
	 * anchor.
	 */
	public void toAnchorBaseList(List<Anchor> list ){
		if(list == null)
			return ;
		
			int size = list.size()/3;   //得到应该是多少组
			int yuzhi = list.size()%3;  //得到剩下多少个
			int all = list.size();
			
		    for(int i = 0;i< size;i++){
			    AnchorBase base = new AnchorBase();
			    base.setSortId(i);
			    base.setmFirstAnchor(list.get(i*3+0));
			    base.setmSecondAnchor(list.get(i*3+1));
			    base.setmThridAnchor(list.get(i*3+2));
			    
			    mBaseAnchorList.add(base);
		    }
		    
		    // A remainder of 0 means every anchor already sits in a full row.
		    if(yuzhi == 0){
		    	return;
		    }else{
		    	//不够 3个需要填充
		    	AnchorBase base = new AnchorBase();
		    	// With 2 left over, the last two anchors fill the first and second slots; with 1
		    	// left over, only the first slot is set.
		    	if(yuzhi == 2){
		    		base.setSortId(size);
				    base.setmFirstAnchor(list.get(all-2));
				    base.setmSecondAnchor(list.get(all-1));
		    	}else{
		    		base.setSortId(size);
				    base.setmFirstAnchor(list.get(all-1));
		    	}
		    	
		    	mBaseAnchorList.add(base);
		    }
		
	}
	
	/**
	 * GONE rather than INVISIBLE, so the empty slot takes no space in the row.
	 */
	private void hidenThridView(ViewHolder viewHolder) {
		viewHolder.mThridAnchorName.setVisibility(View.GONE);
		viewHolder.mThridFans.setVisibility(View.GONE);
		viewHolder.mThridFansCount.setVisibility(View.GONE);
		viewHolder.mThridIv.setVisibility(View.GONE);
	}
	
	private void hidenItemView(ViewHolder viewHolder) {
		viewHolder.mSecondAnchorName.setVisibility(View.GONE);
		viewHolder.mSecondFans.setVisibility(View.GONE);
		viewHolder.mSecondFansCount.setVisibility(View.GONE);
		viewHolder.mSecondIv.setVisibility(View.GONE);
	}

	/**
	 * Undoes hidenThridView for a recycled row that now has a third anchor.
	 */
	private void showThridView(ViewHolder viewHolder) {
		viewHolder.mThridAnchorName.setVisibility(View.VISIBLE);
		viewHolder.mThridFans.setVisibility(View.VISIBLE);
		viewHolder.mThridFansCount.setVisibility(View.VISIBLE);
		viewHolder.mThridIv.setVisibility(View.VISIBLE);
	}

	private void showItemView(ViewHolder viewHolder) {
		viewHolder.mSecondAnchorName.setVisibility(View.VISIBLE);
		viewHolder.mSecondFans.setVisibility(View.VISIBLE);
		viewHolder.mSecondFansCount.setVisibility(View.VISIBLE);
		viewHolder.mSecondIv.setVisibility(View.VISIBLE);
	}
}
