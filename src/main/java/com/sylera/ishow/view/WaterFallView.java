/*
 * A pull-to-refresh scroll view that lays out anchors three per row, one inflated row view per
 * three anchors, inside a vertical LinearLayout. Callers pass each batch to updateView: a reload
 * clears everything and rebuilds, while an append first pulls a partly filled last row back out so
 * that it can be refilled with the new anchors. mAnchors mirrors the anchors already shown, and
 * mContentHeight and mLoadViewHeight track the height of that content. Taps on a photo pass the
 * anchor stored in the view's tag to the hosting activity's doPlay.
 */
package com.sylera.ishow.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;

import java.util.ArrayList;

public class WaterFallView extends PullToRefreshScrollView  {

	private boolean upScroll = false; // 向上滚动
	private boolean isreload;
	private boolean downScroll = false;
	private int yPiont = 0;
	private Context mContext;
	private int yPiontOld = 0;
	private Handler mHander = new Handler();
	ArrayList<Anchor> mAnchors;
	public LinearLayout mContainer;
	private View mEmptyView;
	/**
	 * Taken from the constructor's context, which must therefore implement WaterViewListener.
	 */
	WaterViewListener mWaterViewListener;
	private WoleApplication mWoleApplication;
	private Bitmap presetBitmap;
	private LayoutInflater mInflater;
	OnScrollChangeListener onScrollChangeListener;
	/**
	 * Height of the last batch passed to updateView; mContentHeight is the running total across
	 * batches since the last reset.
	 */
	int mLoadViewHeight = 0;
	int mContentHeight = 0;
	
	private Activity mActivity;
	private ItemClickListener mItemClickListener;
	ScrollView mScrollView;

	public WaterFallView(Context context, AttributeSet set) {
		super(context, set);
		// The context must be an Activity that also implements WaterViewListener; any other
		// context fails these casts with a ClassCastException.
		mActivity=(Activity) context;
		mWoleApplication=(WoleApplication) mActivity.getApplication();
		mWaterViewListener = (WaterViewListener) context;
		this.init(context);
		setVerticalScrollBarEnabled(true);
		
	}
	private int getScreenHeight(){
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}
	private int getScreenWidth(){
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}
	/**
	 * 创建界面时判断 行数
	 * @param anchorList
	 * @return
	 */
	private int calculateViewHeight(ArrayList<Anchor> anchorList) {
		// Rows are ceil(total / 3), each a square-ish row as tall as a third of the screen width;
		// e.g. 7 anchors on a 720 px wide screen give 3 rows of 240 px, so 720 px.
		int total = anchorList.size();
		int viewHeight;
		int height = getScreenWidth() / 3;
		int ret = 0;
		viewHeight = total / 3;
		ret = (total % 3 != 0) ? viewHeight + 1 : viewHeight;
		ret = ret * height;

		return ret;
	}
	/**
	 * 创建界面 添加View
	 * @param anchorList 数据
	 * @param start 
	 * @param isreplace 是否是替换
	 * @return
	 */
	private View getGridView(ArrayList<Anchor> anchorList, int start, boolean isreplace) {
		// Binds up to three anchors starting at start into one row; with isreplace the existing
		// row at index start / 3 is rebound, otherwise a new row is inflated.
		View ret = null;
		int total = anchorList.size();
		Anchor anchor1 = null, anchor2 = null, anchor3 = null;
		if (total > start) {
			anchor1 = anchorList.get(start);
		}
		if (total > start + 1) {
			anchor2 = anchorList.get(start + 1);
		}
		if (total > start + 2) {
			anchor3 = anchorList.get(start + 2);
		}

		if (isreplace) {
			int index = start / 3;
			View temp=mContainer.getChildAt(index);
			ret = (View) temp;
		} else {
			ret = mInflater.inflate(R.layout.item_anchor_third, null);
		}
		// AQuery calls act on whichever view was last selected with id(), so each id() call must
		// come before the calls that set that view's image, text or click.
		AQuery iq=new AQuery(ret);
		if (null != anchor1) {
			ImageView img=(ImageView) ret.findViewById(R.id.iv_item_photo);
			// CENTER suits the placeholder; the callback below switches to FIT_XY only once a real
			// bitmap arrives.
			img.setScaleType(ScaleType.CENTER);
			// Loads with memory and file caching and falls back to anchor_default; the tag carries
			// the anchor that ItemClickListener reads on tap.
			iq.id(R.id.iv_item_photo)
			.image(anchor1.getRoom_img(),true, true,0,R.drawable.anchor_default, new BitmapAjaxCallback() {

				// A null or recycled bitmap is ignored, so the view keeps the placeholder.
				@Override
				protected void callback(String url, ImageView imageView,
						Bitmap bitmap, AjaxStatus anima) {
					if (null != bitmap && !bitmap.isRecycled()) {
						imageView.setScaleType(ScaleType.FIT_XY);
						imageView.setImageBitmap(bitmap);
					}

				}
			}).enabled(true).clicked(mItemClickListener).tag((Object)anchor1);;
			
			iq.id(R.id.tv_item_name).text(anchor1.getNickname());
			iq.id(R.id.tv_item_count).text(anchor1.getCount()+"");
			ret.findViewById(R.id.iv_item_photo).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item_name).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item_count).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.iv_item_fans).setVisibility(View.VISIBLE);
			ImageView fans_Icon = (ImageView) ret
					.findViewById(R.id.iv_item_fans);
			// Any value other than 1 counts as offline: the offline icon shows and the count is
			// hidden.
			if (anchor1.getIsonline() != 1) {
				// off line
				fans_Icon.setImageResource(R.drawable.home_offline_icon);
				ret.findViewById(R.id.tv_item_count).setVisibility(View.GONE);
			} else {
				fans_Icon.setImageResource(R.drawable.home_online_icon);
			}
		} else {
			// Hiding the slot matters when a rebound row has fewer anchors than before, so old
			// content does not linger.
			ret.findViewById(R.id.iv_item_photo).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item_name).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item_count).setVisibility(View.GONE);
			ret.findViewById(R.id.iv_item_fans).setVisibility(View.GONE);
		}
		// set view
		if (null != anchor2) {
			ImageView img2=(ImageView) ret.findViewById(R.id.iv_item2_photo);
			img2.setScaleType(ScaleType.CENTER);
			iq.id(R.id.iv_item2_photo)
			.image(anchor2.getRoom_img(),true, true,0,R.drawable.anchor_default, new BitmapAjaxCallback() {

				@Override
				protected void callback(String url, ImageView imageView,
						Bitmap bitmap, AjaxStatus anima) {
					if (null != bitmap && !bitmap.isRecycled()) {
						imageView.setScaleType(ScaleType.FIT_XY);
						imageView.setImageBitmap(bitmap);
					}

				}
			}).enabled(true).clicked(mItemClickListener).tag((Object)anchor2);;
			iq.id(R.id.tv_item2_name).text(anchor2.getNickname());
			iq.id(R.id.tv_item2_count).text(anchor2.getCount()+"");
			ret.findViewById(R.id.iv_item2_photo).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item2_name).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item2_count).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.iv_item2_fans).setVisibility(View.VISIBLE);
			ImageView fans_Icon = (ImageView) ret
					.findViewById(R.id.iv_item2_fans);
			if (anchor2.getIsonline() != 1) {
				// off line
				fans_Icon.setImageResource(R.drawable.home_offline_icon);
				ret.findViewById(R.id.tv_item2_count).setVisibility(View.GONE);
			} else {
				fans_Icon.setImageResource(R.drawable.home_online_icon);
			}
		} else {
			ret.findViewById(R.id.iv_item2_photo).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item2_name).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item2_count).setVisibility(View.GONE);
			ret.findViewById(R.id.iv_item2_fans).setVisibility(View.GONE);
		}
		if (null != anchor3) {
			ImageView img3=(ImageView) ret.findViewById(R.id.iv_item3_photo);
			img3.setScaleType(ScaleType.CENTER);
			iq.id(R.id.iv_item3_photo)
			.image(anchor3.getRoom_img(),true, true,0,R.drawable.anchor_default, new BitmapAjaxCallback() {

				@Override
				protected void callback(String url, ImageView imageView,
						Bitmap bitmap, AjaxStatus anima) {
					if (null != bitmap && !bitmap.isRecycled()) {
						imageView.setScaleType(ScaleType.FIT_XY);
						imageView.setImageBitmap(bitmap);
					}

				}
			}).clicked(mItemClickListener).tag((Object)anchor3);;
			iq.id(R.id.tv_item3_name).text(anchor3.getNickname());
			iq.id(R.id.tv_item3_count).text(anchor3.getCount()+"");
			ret.findViewById(R.id.iv_item3_photo).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item3_name).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.tv_item3_count).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.iv_item3_fans).setVisibility(View.VISIBLE);
			ImageView fans_Icon = (ImageView) ret
					.findViewById(R.id.iv_item3_fans);
			if (anchor3.getIsonline() != 1) {
				// off line
				fans_Icon.setImageResource(R.drawable.home_offline_icon);
				ret.findViewById(R.id.tv_item3_count).setVisibility(View.GONE);
			} else {
				fans_Icon.setImageResource(R.drawable.home_online_icon);
			}
		} else {
			ret.findViewById(R.id.iv_item3_photo).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item3_name).setVisibility(View.GONE);
			ret.findViewById(R.id.tv_item3_count).setVisibility(View.GONE);
			ret.findViewById(R.id.iv_item3_fans).setVisibility(View.GONE);
		}

		return ret;
	}

	/**
	 * Builds the single vertical container that holds every row and the empty view.
	 */
	private void init(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mItemClickListener=new ItemClickListener();
		mContainer = new LinearLayout(mContext);
		LinearLayout.LayoutParams párams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mContainer.setLayoutParams(párams);
		mContainer.setVerticalScrollBarEnabled(true);
		mContainer.setScrollContainer(true);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		mContainer.setBackgroundColor(Color.WHITE);

		presetBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.anchor_default);
		this.addView(mContainer);
	}
	/** 这个类是刷新页面的时候用 注意跟更多页时的区别**/
	private void reloadView(ArrayList<Anchor> anchorList) {

		// An empty container is filled from scratch; otherwise existing rows are rebound in place
		// and the container is trimmed or extended. After reset, the container is already empty
		// whenever mAnchors was non-null.
		if (mContainer.getChildCount() == 0) {
			this.addViews(anchorList);
		} else {
			int childCount = mContainer.getChildCount();
			int anchorSize = anchorList.size();
			int howLinq = (int) Math.ceil(anchorSize * 1.0 / 3.0);
			// enough screeen
			if (childCount > howLinq) {
				for (int i = 0; i < anchorSize; i += 3) {
					getGridView(anchorList, i, true);
				}
				mContainer.removeViews(howLinq, childCount - howLinq);
			} else {
				// Only the rows that already exist are rebound here; rows for the remaining
				// anchors are inflated and added below.
				for (int i = 0; i < childCount * 3; i += 3) {
					getGridView(anchorList, i, true);
				}
				// add new views
				int viewHeight = getScreenWidth() / 3;
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, viewHeight);
				for (int i = childCount * 3; i < anchorSize; i += 3) {
					View childview = getGridView(anchorList, i, false);
					if (null != childview) {
						mContainer.addView(childview, layoutParams);
					}
				}

			}
		}
	}

	public void addViews(ArrayList<Anchor> anchorList) {
		// Each row is given a fixed height of screen width / 3, matching calculateViewHeight.
		for (int i = 0, len = anchorList.size(); i < len; i += 3) {
			int viewHeight = getScreenWidth() / 3;
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, viewHeight);
			View childview = getGridView(anchorList, i, false);
			if (null != childview) {
				mContainer.addView(childview, layoutParams);
			}
		}

	}

	public void addEmptyView(View emptyView) {
		// Only added to an otherwise empty container, sized to the full screen; switching to
		// PULL_FROM_START leaves pull-down refresh as the only gesture. updateView removes it
		// again.
		if (null != emptyView && mContainer.getChildCount() <= 0) {
			mEmptyView = emptyView;
			LayoutParams layoutParams = new LayoutParams(
					mWoleApplication.getResources().getDisplayMetrics().widthPixels,
					mWoleApplication.getResources().getDisplayMetrics().heightPixels);
			mContainer.addView(emptyView, layoutParams);
			setMode(Mode.PULL_FROM_START);
		}
	}

	/** 内部调用 需在下面插入一个条目的情况**/
	private void updateData(ArrayList<Anchor> anchorList) {
		// Appends each new anchor so mAnchors matches the rows on screen, including any anchors
		// that getExcessAnchorinRow handed back.
		if (null == mAnchors) {
			mAnchors = new ArrayList<Anchor>();
		}
		for (int i = 0, len = anchorList.size(); i < len; ++i) {
			mAnchors.add(anchorList.get(i));
		}
	}

	/**
	 * Takes the anchors of a partly filled last row back out of mAnchors and removes that row's
	 * view, returning them in their original order.
	 */
	public ArrayList<Anchor> getExcessAnchorinRow() {
		ArrayList<Anchor> anchors = new ArrayList<Anchor>();
		try {
			if (null != mAnchors) {
				int sSize = mAnchors.size();
				// E.g. 8 anchors give lineCount 2 and removehead 2, so row 2 is removed and
				// anchors 6 and 7 are returned.
				int lineCount = sSize / 3;
				int removehead = sSize % 3;
				if (removehead > 0) {
					mContainer.removeViewAt(lineCount);
					lineCount += 1;
				}

				if (removehead == 1) {
					anchors.add(mAnchors.get(sSize - 1));
					mAnchors.remove(sSize - 1);
				} else if (removehead == 2) {
					Anchor anchor1 = mAnchors.get(sSize - 1);
					Anchor anchor2 = mAnchors.get(sSize - 2);
					anchors.add(anchor2);
					anchors.add(anchor1);
					// The last index is removed first so that sSize - 2 still points at the right
					// element.
					mAnchors.remove(sSize - 1);
					mAnchors.remove(sSize - 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anchors;
	}

	/** whether you need clip the list head or not**/
	public boolean isNeedClip() {
		// True when the last row holds fewer than three anchors.
		int headCount = 0;
		if (null != mAnchors) {
			int sSize = mAnchors.size();
			headCount = sSize % 3;
		}
		return headCount > 0;
	}

	public void reset() {
		// Rows are cleared only when mAnchors exists; the height counters are reset either way.
		if (null != mAnchors) {
			mAnchors.clear();
			mContainer.removeAllViews();
		}
		mContentHeight = 0;
		mLoadViewHeight = 0;
	}

	private void removeEmptyView() {
		if (null != mEmptyView) {
			mContainer.removeView(mEmptyView);
			mEmptyView = null;
		}
	}

	/**刷新时传过来的数据**/
	public void updateView(ArrayList<Anchor> anchorList, boolean isreload) {
		// The empty view goes first so that it is never counted as a row during rebinding or
		// clipping.
		removeEmptyView();
		this.isreload = isreload;
		if (isreload) {
			reset();
			reloadView(anchorList);
		} else {
			//把多余的取下来
			if (isNeedClip()) {
				ArrayList<Anchor> excess = getExcessAnchorinRow();
				anchorList.addAll(0, excess);
			}
			addViews(anchorList);
		}
		// Measured on the batch actually laid out, which on an append includes any prepended
		// anchors.
		mLoadViewHeight = calculateViewHeight(anchorList);
		mContentHeight += mLoadViewHeight;
		updateData(anchorList);
		// Posted to the handler so it runs later rather than inside this call; only with more than
		// 18 anchors does it scroll to roughly where the new batch starts, e.g. 2400 px of earlier
		// content and a 1000 px viewport give a scroll position of 1500.
		mHander.post(new Runnable() {

			@Override
			public void run() {
				if (null != mAnchors && mAnchors.size() > 18) {
					int scrollBy = 100 - mScrollView.getHeight()
							+ (mContentHeight - mLoadViewHeight);
					if (scrollBy > 0) {
						mScrollView.scrollTo(0, scrollBy);
					}

				}
			}
		});
	}

	/**
	 * Builds the inner scroll view and keeps it in mScrollView, which the scroll runnable in
	 * updateView reads.
	 */
	@Override
	protected ScrollView createRefreshableView(Context context,
			AttributeSet attrs) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mScrollView = new InternalScrollViewSDK9(this, context, attrs);
		} else {
			mScrollView = new ScrollView(context, attrs);
		}

		mScrollView.setId(R.id.scrollview);
		return mScrollView;
	}

	/**
	 * A ScrollView that reports over-scrolling to the pull-to-refresh helper and to the scroll
	 * listener.
	 */
	@TargetApi(9)
	final class InternalScrollViewSDK9 extends ScrollView {

		final WaterFallView waterFallView;

		public InternalScrollViewSDK9(WaterFallView waterFallView,
				Context context, AttributeSet attrs) {
			super(context, attrs);
			this.waterFallView = waterFallView;
		}

		/**
		 * The distance the single child can scroll, clamped at zero; e.g. a 3000 px child in a
		 * 1000 px view with no padding gives 2000.
		 */
		private int getScrollRange() {
			int result = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				result = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}

			return result;
		}

		/**
		 * The platform result is returned unchanged; the helper call lets the pull-to-refresh
		 * header or footer react to the over-scroll.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(waterFallView, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
					isTouchEvent);
			if (waterFallView.onScrollChangeListener != null) {
				// Reports whether the list is at a point where a pull from the end can begin.
				waterFallView.onScrollChangeListener.onScrollChange(waterFallView.isReadyForPullEnd());
			}
			return returnValue;
		}

	}
	public interface OnScrollChangeListener {
		void onScrollChange(boolean isbottom);
	}
	public interface WaterViewListener {
		public void doPlay(Anchor anchor);

		public void showHender();

		public void hideHender();

	}
	/**
	 * Recycles the decoded default bitmap once; later calls do nothing because the field is then
	 * null.
	 */
	public void destroy(){
		if(null!=presetBitmap&&!presetBitmap.isRecycled()){
			presetBitmap.recycle();
			presetBitmap=null;
		}
	}

	/**
	 * Counts anchors, not rows, and is 0 before the first update.
	 */
	public int getCount() {
		return mAnchors == null ? 0 : mAnchors.size();
	}

	/**
	 * @param onScrollChangeListener the onScrollChangeListener to set
	 */
	public void setOnScrollChangeListener(
			OnScrollChangeListener onScrollChangeListener) {
		this.onScrollChangeListener = onScrollChangeListener;
	}

	/**
	 * @return the onScrollChangeListener
	 */
	public OnScrollChangeListener getOnScrollChangeListener() {
		return onScrollChangeListener;
	}
	/**
	 * @return the mContainer
	 */
	public LinearLayout getmContainer() {
		return mContainer;
	}
	class ItemClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The tag was set to the anchor in getGridView, so every clickable photo carries its
			// own anchor.
			Anchor anchor=(Anchor) v.getTag();
			mWaterViewListener.doPlay(anchor);
		}
		
	}
    /**
     * Hides every view in the library's footer layout.
     */
    public void hideFootlayoutView(){
        getFooterLayout().hideAllViews();
    }
    
}
