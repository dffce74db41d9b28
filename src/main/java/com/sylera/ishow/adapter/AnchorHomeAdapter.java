/*
 * Turns a HomeReCommend payload into the rows of a home-screen anchor list: an optional ad
 * carousel, an optional top-three row, then tag headers each followed by rows of two anchors. The
 * constructor flattens every tag's anchors plus the popular list into mAnchorList, computes the
 * header positions in mTagArray, then pairs the anchors into mBaseAnchorList and inserts null
 * placeholders at the ad and header positions. getCount, getItemViewType and getView all index the
 * same flat position space, so mTagArray and mBaseAnchorList must stay in step. Image taps are
 * forwarded to the hosting Context, which must implement AnchorRoomImgClickListener.
 */
package com.sylera.ishow.adapter;

import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.AnchorBase;
import com.sylera.ishow.bean.HomeAd;
import com.sylera.ishow.bean.HomeReCommend;
import com.sylera.ishow.bean.HomeTag;
import com.sylera.ishow.listener.touch.PressFilterTouchListener;
import com.sylera.ishow.ui.RecommendMoreActivity;
import com.sylera.ishow.ui.SolnotorRecomdActivity;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.CustomViewpager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnchorHomeAdapter extends BaseAdapter {
	/**
	 * Extra keys under which MoreClickListener passes the tag id and name to
	 * RecommendMoreActivity.
	 */
	private final String TAG_ID = "tagId";
	private final String TAG_NAME = "tagName";
	private LayoutInflater mLayoutInflater;
	/**
	 * The loader's shared singleton, held statically so every adapter instance and getImageLoager
	 * return the same object.
	 */
	private static ImageLoader imageLoager = ImageLoader.getInstance();
	private DisplayImageOptions options;
	AnchorRoomImgClickListener listener;
	/**
	 * View type ids returned by getItemViewType; each must be below getViewTypeCount(), which is
	 * why HOME_ADS (8) is returned only when ads exist and the count rises to at least 16.
	 */
	private final int ANCHOR_RECOMMEND = 2;
	private final int HOME_ADS = 8;
	private final int ANCHOR_TAG = 0;
	private final int ANCHOR = 1;
	private ArrayList<HomeTag> mHomeTagList;
	private ArrayList<HomeAd> mAds;
	private HomeReCommend mRecommend;
	/**
	 * Flat list positions of tag header rows, ascending, one per entry of mHomeTagList; the i-th
	 * position belongs to the i-th tag.
	 */
	private ArrayList<Integer> mTagArray;
	private FrameLayout.LayoutParams recommendParams;
	private LinearLayout.LayoutParams solnotor_recomParams;
	/**
	 * One entry per list row: a pair or trio of anchors, or null where the row is an ad or tag
	 * header.
	 */
	List<AnchorBase> mBaseAnchorList;

	private List<Anchor> mAnchorList;
	private ArrayList<Anchor> mTopList;
	private ViewGroup.LayoutParams mAdParams;
	Context mContext;
	/**
	 * Tag colours in the order voice, skill, phone, star, popular.
	 */
	private Integer[] mTagColor;
	private int voiceColor;
	private int skillColor;
	private int phoneColor;
	private int popularColor;
	private int starColor;
	private FrameLayout.LayoutParams params;
	/**
	 * Passed as the type argument of goToLiveRoom on every anchor tap.
	 */
	int mFromTag;

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading; the URI set is static
	 * and synchronized, so the fade happens once per URI across all users of this class.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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
	 * homeData must be non-null, since its lists are read right away; the label list it returns is
	 * changed in place by addPouplarTag.
	 */
	public AnchorHomeAdapter(Context context, HomeReCommend homeData) {
		this.mLayoutInflater = LayoutInflater.from(context);
		mTagArray = new ArrayList<Integer>();
		reset();
		mRecommend = homeData;
		mHomeTagList = homeData.getLabelList();
		mTopList = homeData.getTopList();
		mAds = homeData.getAdList();
		// The popular tag must be appended before initTagPosition runs, so it gets the last header
		// position and the last mTagArray entry.
		addPouplarTag();
		addAllAnchors();
		mContext = context;
		// Throws ClassCastException unless the Context implements AnchorRoomImgClickListener.
		listener = (AnchorRoomImgClickListener) context;
		// 图片加载配置
		options = new Builder().showImageOnLoading(R.drawable.anchor_default) // 正在加载缓存图片
				.showImageForEmptyUri(R.drawable.anchor_default) // 空uri显示图片
				.showImageOnFail(R.drawable.anchor_default) // 加载错误显示图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// 获取图片控件布局控件
		initImageParams();
		// 修饰数据
		initTagPosition();
		// Must run after initTagPosition, because addNullObject inside it inserts placeholders at
		// the positions held in mTagArray.
		toAnchorBaseList(mAnchorList);
		initAnchorTagColor();
	}

	/**
	 * 添加人气主播标签
	 */
	private void addPouplarTag() {
		// Id 56 marks this tag; its list is null, so it contributes no anchors in addAllAnchors,
		// and MoreClickListener does not open a screen for it.
		HomeTag mPopularTag = new HomeTag();
		mPopularTag.setList(null);
		mPopularTag.setName("人气星天地");
		mPopularTag.setId(56);
		mHomeTagList.add(mPopularTag);
	}

	/**
	 * 添加所有标签下的主播及人气主播
	 */
	private void addAllAnchors() {
		// Tags with a null list are skipped; anchors keep tag order, and the popular list comes
		// after all of them.
		for (int i = 0; i < mHomeTagList.size(); i++) {
			if (mHomeTagList.get(i).getList() != null) {
				mAnchorList.addAll(mHomeTagList.get(i).getList());
			}
		}
		if (mRecommend.getPopularList() != null) {
			mAnchorList.addAll(mRecommend.getPopularList());
		}
	}

	/*
	 * 将主播加入列表
	 */
	public void addAnchors(ArrayList<Anchor> mAnchorList) {
		// Creates both lists if either is missing, then rebuilds the whole row list from the full
		// anchor list, so rows and placeholders are recomputed and not appended to.
		if (this.mAnchorList == null || this.mBaseAnchorList == null) {
			this.mAnchorList = new ArrayList<Anchor>();
			this.mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		this.mAnchorList.addAll(mAnchorList);
		this.mBaseAnchorList.clear();
		this.toAnchorBaseList(this.mAnchorList);

	}

	public int getAnchorCount() {
		// Counts anchors, not rows; 0 before any list exists.
		return mAnchorList != null ? mAnchorList.size() : 0;
	}

	/**
	 * Allocates the lists on first use and empties them; the constructor calls this before filling
	 * mAnchorList.
	 */
	public void reset() {
		if (this.mAnchorList == null || this.mBaseAnchorList == null) {
			this.mAnchorList = new ArrayList<Anchor>();
			this.mBaseAnchorList = new ArrayList<AnchorBase>();
		}
		this.mAnchorList.clear();
		this.mBaseAnchorList.clear();
	}

	@Override
	public int getCount() {
		// Row count includes the null placeholders for ads and tag headers.
		return mRecommend != null ? mBaseAnchorList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Header positions return the HomeTag mapped through toIndex; any other position returns
		// the row entry, which is null for the ad row.
		if (mTagArray.contains(i) && mHomeTagList != null) {
			return mHomeTagList.get(toIndex(i));
		} else {
			return mBaseAnchorList != null ? mBaseAnchorList.get(i) : null;
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		// With 3 ads this reports 5 + 3 + 10 = 18 types; without ads, 5.
		return mAds != null && mAds.size() > 0 ? 5 + mAds.size() + 10 : 5;
	}

	@Override
	public int getItemViewType(int position) {
		boolean have_ads = false;
		boolean have_top = false;
		if (mAds != null && mAds.size() > 0) {
			have_ads = true;
		}
		if (mTopList != null && mTopList.size() >= 3) {
			have_top = true;
		}
		// Header layout: position 0 is the ad row when ads exist, otherwise the top row if there
		// are at least 3 top anchors, otherwise a tag. Position 1 is the top row only when both
		// ads and top exist. Other positions are tags if listed in mTagArray, else anchor rows.
		if (position == 0 && have_ads) {
			return HOME_ADS;
		} else if (position == 0 && !have_ads && !have_top) {
			return ANCHOR_TAG;
		} else if (position == 0 && !have_ads && have_top) {
			return ANCHOR_RECOMMEND;
		} else if (position == 1 && !have_ads && have_top) {
			return ANCHOR_TAG;
		} else if (position == 1 && have_ads && have_top) {
			return ANCHOR_RECOMMEND;
		} else if (position == 1 && have_ads && !have_top) {
			return ANCHOR_TAG;
		} else if (mTagArray.contains(position)) {
			return ANCHOR_TAG;
		} else {
			return ANCHOR;
		}
	}

	/**
	 * 计算各标签在列表中的位置
	 */
	public void initTagPosition() {
		// 加入标签的位置
		int seq2 = 0;
		// size already includes the popular tag appended in the constructor.
		int size = mHomeTagList.size();
		int headSize = 0;
		boolean have_ads = false;
		boolean have_top = false;
		if (mAds != null && mAds.size() > 0) {
			have_ads = true;
		}
		if (mTopList != null && mTopList.size() >= 3) {
			have_top = true;
		}
		// headSize counts the rows above the first tag: one for the ad carousel, one for the
		// top-three row.
		if (have_ads && have_top) {
			headSize = 2;
		} else if (have_ads && !have_top) {
			headSize = 1;
		} else if (!have_ads && have_top) {
			headSize = 1;
		}
		seq2 = headSize;
		mTagArray.add(seq2);
		// Each tag takes three rows, a header and two anchor rows, so headers sit at headSize +
		// 3k. Example: 3 tags, no ads, top present gives headSize 1, end 10 and positions 1, 4, 7;
		// 10 is rejected by the inner check.
		int end = size * 3 + headSize;
		while (seq2 < end) {
			seq2 += 3;
			if (seq2 < end) {
				mTagArray.add(seq2);
			}
		}
	}

	// 初始化标签颜色
	private void initAnchorTagColor() {
		this.voiceColor = mContext.getResources().getColor(
				R.color.home_tag_voice);
		this.skillColor = mContext.getResources().getColor(
				R.color.home_tag_skill);
		this.phoneColor = mContext.getResources().getColor(
				R.color.home_tag_phone);
		this.popularColor = mContext.getResources().getColor(
				R.color.home_tag_popular);
		this.starColor = mContext.getResources().getColor(R.color.home_tag_star);
		// Colours are read from resources, so mContext must already be set.
		mTagColor = new Integer[] { voiceColor, skillColor, phoneColor,
				starColor, popularColor };
	}

	/**
	 * Linear search mapping a header position to its tag index; a value not in mTagArray yields 0,
	 * the first tag.
	 */
	private int toIndex(int value) {
		int position = 0;
		for (int i = 0; i < mTagArray.size(); i++) {
			if (value == mTagArray.get(i).intValue()) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup arg2) {
		// The data for the row is looked up first, then a view is inflated or recycled, then it is
		// bound. ListView recycles views per view type, so a recycled view's tag always holds the
		// holder class created for that type.
		int type = getItemViewType(index);
		HomeTag homeTag = null;
		AnchorBase anchorBase = null;
		TagHolder tagHoler = null;
		ViewHolder viewHolder = null;
		switch (type) {
		case ANCHOR_TAG:
			// The last header position maps to the last tag, which is the popular tag appended in
			// the constructor.
			if (mHomeTagList.size() > 0) {
				homeTag = mHomeTagList.get(toIndex(index));
			}
			break;
		case ANCHOR:
			anchorBase = mBaseAnchorList.get(index);
			break;
		case ANCHOR_RECOMMEND:
			anchorBase = mBaseAnchorList.get(index);
			break;
		case HOME_ADS:
			break;
		}
		// The ad carousel is built only when its view is first inflated; a recycled ad view is
		// returned as it is.
		if (view == null) {
			switch (type) {
			case ANCHOR_TAG:
				tagHoler = new TagHolder();
				view = this.mLayoutInflater.inflate(R.layout.item_index_tag,
						null);
				tagHoler.mTagName = (TextView) view
						.findViewById(R.id.home_tag_tv);
				tagHoler.morell = (LinearLayout) view
						.findViewById(R.id.home_tag_ll);
				tagHoler.mainll = (LinearLayout) view
						.findViewById(R.id.home_tag_main_ll);
				tagHoler.tagColorView = view.findViewById(R.id.home_tag_view);
				tagHoler.tagLayout = (LinearLayout) view;
				view.setTag(tagHoler);
				break;
			case ANCHOR_RECOMMEND:
				viewHolder = new ViewHolder();
				view = this.mLayoutInflater.inflate(
						R.layout.item_index_recmend, null);
				viewHolder = getHolderView(view, viewHolder, type);
				view.setTag(viewHolder);
				break;
			case ANCHOR:
				viewHolder = new ViewHolder();
				view = this.mLayoutInflater.inflate(
						R.layout.item_anchor_halfwidth, null);
				viewHolder = getHolderView(view, viewHolder, type);
				view.setTag(viewHolder);
				break;
			case HOME_ADS:
				AdHolder holder = new AdHolder();
				view = this.mLayoutInflater.inflate(R.layout.item_index_ads,
						null);
				holder = getAdHolderView(holder, view, mAds);
				view.setTag(holder);
				break;
			}
		} else {
			switch (type) {
			case ANCHOR_TAG:
				tagHoler = (TagHolder) view.getTag();
				break;
			case ANCHOR_RECOMMEND:
				viewHolder = (ViewHolder) view.getTag();
				break;
			case ANCHOR:
				viewHolder = (ViewHolder) view.getTag();
				break;
			case HOME_ADS:
				AdHolder adHolder = (AdHolder) view.getTag();
				break;
			}
		}
		switch (type) {
		case ANCHOR_TAG:
			if (homeTag != null) {
				tagHoler.mTagName.setText(homeTag.getName());
			}
			// Hides the "more" area on the last header, the popular tag; the click is also blocked
			// in MoreClickListener by its id 56.
			int size = mTagArray.size() - 1;
			int lastTag = mTagArray.get(size).intValue();
			if (index == lastTag) {
				tagHoler.morell.setVisibility(View.GONE);
			} else {
				tagHoler.morell.setVisibility(View.VISIBLE);
			}
			// A new listener is attached on each bind so a recycled header opens the tag now
			// shown.
			tagHoler.mainll.setOnClickListener(new MoreClickListener(homeTag
					.getId(), homeTag.getName()));
			break;
		case ANCHOR_RECOMMEND:
			// One listener serves all three images; it tells them apart by view id and reads the
			// row at this position on click.
			OnClick click = new OnClick(index);
			viewHolder.mFirstIv.setOnClickListener(click);
			viewHolder.mSecondIv.setOnClickListener(click);
			viewHolder.mThridIv.setOnClickListener(click);
			viewHolder.solnotorRecomIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,SolnotorRecomdActivity.class));
				}
			});
			setHolderView(viewHolder, index, anchorBase);
			break;
		case ANCHOR:
			OnClick mClick = new OnClick(index);
			viewHolder.mFirstIv.setOnClickListener(mClick);
			viewHolder.mSecondIv.setOnClickListener(mClick);
			setHolderView(viewHolder, index, anchorBase);
			break;
		}
		return view;
	}

	/**
	 * Appends rows to mBaseAnchorList without clearing it; callers clear first when rebuilding.
	 */
	public void toAnchorBaseList(List<Anchor> mAnchorList) {

		if (mAnchorList != null) {
			// 需要设置两个item则item的个数，举例：6个主播，则item数为3
			int anchorSize = mAnchorList.size();
			// Example: 5 anchors give 2 pair rows (sort ids 0 and 1) and singleItemCount 1, so one
			// more row with only a first anchor and sort id 2.
			int anchorItemCount = anchorSize / 2;
			// 单个item时为1
			int singleItemCount = anchorSize % 2;
			// 主播个数
			int count_anchor = anchorSize;

			for (int i = 0, index = 0; i < anchorItemCount; i++, index += 2) {
				AnchorBase anchorBase = new AnchorBase();
				anchorBase.setSortId(i);
				anchorBase.setmFirstAnchor(mAnchorList.get(index));
				anchorBase.setmSecondAnchor(mAnchorList.get(index + 1));
				mBaseAnchorList.add(anchorBase);

			}

			if (singleItemCount != 0) {

				AnchorBase anchorBase = new AnchorBase();
				anchorBase.setSortId(anchorItemCount);
				anchorBase.setmFirstAnchor(mAnchorList.get(count_anchor - 1));
				mBaseAnchorList.add(anchorBase);
			}

			// 获取置顶前三名的主播。
			if (this.mTopList != null && this.mTopList.size() == 3) {

				// Reads the top anchors from mRecommend, the same list as mTopList, and puts the
				// trio at row 0 ahead of all pairs.
				ArrayList<Anchor> mAnchorList_ = mRecommend.getTopList();
				AnchorBase mBaseAnchor = new AnchorBase();
				mBaseAnchor.setmFirstAnchor(mAnchorList_.get(0));
				mBaseAnchor.setmSecondAnchor(mAnchorList_.get(1));
				mBaseAnchor.setmThridAnchor(mAnchorList_.get(2));

				mBaseAnchorList.add(0, mBaseAnchor);
			}

			addNullObject();
		}

	}

	// 加入广告位及标签位占位，非真实数据
	private void addNullObject() {
		// Example with ads, a top row, 3 tags and 8 anchors: rows [top, p0, p1, p2, p3] become
		// [null, top, ...]; headers at 2, 5, 8 then insert nulls giving [null, top, null, p0, p1,
		// null, p2, p3, null].
		if (mAds != null && mAds.size() > 0)
			mBaseAnchorList.add(0, null);
		for (int i = 0; i < mTagArray.size(); i++) {
			// Stops when a header position lies past the end, since add(index, e) accepts at most
			// index == size.
			if (mTagArray.get(i) > mBaseAnchorList.size()) {
				break;
			}
			mBaseAnchorList.add(mTagArray.get(i), null);
		}
	}

	private AdHolder getAdHolderView(AdHolder holder, View view,
			ArrayList<HomeAd> mAds) {
		// Dot and image arrays are indexed like mAds; the first dot starts in the active style.
		ImageView[] pointImgViewArray = new ImageView[mAds.size()];
		ImageView[] adImageArray = new ImageView[mAds.size()];
		holder.viewContainer = (LinearLayout) view
				.findViewById(R.id.ad_piont_group);
		holder.viewPager = (CustomViewpager) view
				.findViewById(R.id.ad_viewpager);
		for (int j = 0; j < mAds.size(); j++) {
			// 广告图片点
			ImageView imgView = new ImageView(mContext);
			// These 10x10 params are replaced by the LinearLayout params given to addView below.
			imgView.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
			pointImgViewArray[j] = imgView;
			if (j == 0) {
				pointImgViewArray[j]
						.setBackgroundResource(R.drawable.home_ad_node_actived);
			} else {
				pointImgViewArray[j]
						.setBackgroundResource(R.drawable.home_ad_node_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			holder.viewContainer.addView(imgView, layoutParams);
			// 广告图片
			ImageView adImageView = new ImageView(mContext);
			adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			adImageView.setLayoutParams(mAdParams);
			// Ad images use the shared display options and the height screenWidth / 5 from
			// initImageParams; the ad's address is stored as the view tag.
			imageLoager.displayImage(mAds.get(j).getUrl_and_xh(), adImageView, options,
					null);
			adImageArray[j] = adImageView;
			adImageView.setTag(mAds.get(j).getAddr());
		}
		holder.imageArrays = adImageArray;
		// The same AdsAdapter is the pager's adapter and its page-change listener, and receives
		// the dot views.
		AdsAdapter adapter = new AdsAdapter(mContext, adImageArray,
				pointImgViewArray, mAds, holder.viewPager);
		holder.viewPager.setmPager(holder.viewPager);
		holder.viewPager.setAdapter(adapter);
		holder.viewPager.setOnPageChangeListener(adapter);
		holder.adsAdapter = adapter;
		return holder;
	}

	/**
	 * Looks up views for both anchor layouts; the third-slot views may be absent, hence the null
	 * check before attaching a listener.
	 */
	private ViewHolder getHolderView(View view, ViewHolder viewHolder, int type) {
		viewHolder.mFirstIv = (ImageView) view.findViewById(R.id.iv_item_photo);
		viewHolder.mFirstAnchorName = (TextView) view
				.findViewById(R.id.tv_item_name);
		viewHolder.mFirstFansCount = (TextView) view
				.findViewById(R.id.tv_item_count);
		viewHolder.mFirstFans = (ImageView) view.findViewById(R.id.iv_item_fans);
		viewHolder.mFirstIv.setOnTouchListener(new PressFilterTouchListener(mContext));

		viewHolder.mSecondIv = (ImageView) view
				.findViewById(R.id.iv_item2_photo);
		viewHolder.mSecondAnchorName = (TextView) view
				.findViewById(R.id.tv_item2_name);
		viewHolder.mSecondFansCount = (TextView) view
				.findViewById(R.id.tv_item2_count);
		viewHolder.mSecondFans = (ImageView) view
				.findViewById(R.id.iv_item2_fans);
		viewHolder.mSecondIv.setOnTouchListener(new PressFilterTouchListener(mContext));

		viewHolder.mThridIv = (ImageView) view.findViewById(R.id.iv_item3_photo);
		viewHolder.mThridAnchorName = (TextView) view
				.findViewById(R.id.tv_item3_name);
		viewHolder.mThridFansCount = (TextView) view
				.findViewById(R.id.tv_item3_count);
		viewHolder.mThridFans = (ImageView) view
				.findViewById(R.id.iv_item3_fans);
		
		if(viewHolder.mThridIv != null){
			viewHolder.mThridIv.setOnTouchListener(new PressFilterTouchListener(mContext));
		}
		// Half-width rows size both images with params; the recommend row resizes only the first
		// image and also binds the image that opens SolnotorRecomdActivity.
		if (type == ANCHOR) {
			viewHolder.mFirstIv.setLayoutParams(params);
			viewHolder.mSecondIv.setLayoutParams(params);
		} else {
			viewHolder.solnotorRecomIv = (ImageView) view
					.findViewById(R.id.solnotor_recommend_iv);
			viewHolder.mFirstIv.setLayoutParams(recommendParams);
			viewHolder.solnotorRecomIv.setLayoutParams(solnotor_recomParams);
			viewHolder.solnotorRecomIv.setOnTouchListener(new PressFilterTouchListener(mContext));
		}
		return viewHolder;
	}

	private void initImageParams() {
		// Example with a 1080 px screen: anchor images are 1080*3/8 - 10 = 395 px high, recommend
		// images 648 by 486, and ads 216 px high.
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				screenWidth * 3 / 8 - 10);
		int recommendImgWidth = screenWidth * 3 / 5;
		int recommendImgHeigth = recommendImgWidth * 3 / 4;
		recommendParams = new android.widget.FrameLayout.LayoutParams(
				recommendImgWidth, recommendImgHeigth);
		solnotor_recomParams = new LinearLayout.LayoutParams(recommendImgWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mAdParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				screenWidth / 5);
	}

	public void setFromTag(int type) {
		this.mFromTag = type;
	}

	private void setHolderView(ViewHolder viewHolder, int index,
			AnchorBase anchorBase) {

		// The first anchor is always present, as every row built by toAnchorBaseList sets it.
		imageLoager.displayImage(anchorBase.getmFirstAnchor().getRoom_img(),
				viewHolder.mFirstIv, options, null);
		viewHolder.mFirstAnchorName
				.setText(anchorBase.getmFirstAnchor().getNickname());
		// Online anchors show a phone mark when is_phone is non-zero, else the online icon, plus
		// their count; offline anchors show the offline icon and a blank count.
		if (anchorBase.getmFirstAnchor().getIsonline() == 1) {
			if (anchorBase.getmFirstAnchor().getIs_phone() == 0) {
				viewHolder.mFirstFans.setImageResource(R.drawable.home_online_icon);
			} else {
				viewHolder.mFirstFans.setImageResource(R.drawable.phone_mark);
			}
			viewHolder.mFirstFansCount
					.setText(String.valueOf(anchorBase.getmFirstAnchor()
							.getCount()));
		} else {
			viewHolder.mFirstFans.setImageResource(R.drawable.home_offline_icon);
			viewHolder.mFirstFansCount.setText("");
		}
		// A lone trailing anchor leaves the second slot empty, so its views are hidden; views are
		// shown again on bind because a recycled row may have hidden them.
		if ( anchorBase.getmSecondAnchor()!=null) {
			showItemView(viewHolder);
			imageLoager.displayImage(anchorBase.getmSecondAnchor().getRoom_img(),
					viewHolder.mSecondIv, options, null);
			viewHolder.mSecondAnchorName
					.setText(anchorBase.getmSecondAnchor().getNickname());
			if (anchorBase.getmSecondAnchor().getIsonline() == 1) {
				if (anchorBase.getmSecondAnchor().getIs_phone() == 0) {
					viewHolder.mSecondFans
							.setImageResource(R.drawable.home_online_icon);
				} else {
					viewHolder.mSecondFans.setImageResource(R.drawable.phone_mark);
				}
				viewHolder.mSecondFansCount
						.setText(String.valueOf(anchorBase.getmSecondAnchor()
								.getCount()));
			} else {
				viewHolder.mSecondFans
						.setImageResource(R.drawable.home_offline_icon);
				viewHolder.mSecondFansCount.setText("");
			}
		} else {
			hidenItemView(viewHolder);
		}
		// Only the top-three row sets a third anchor; its online icon does not vary with is_phone.
		if (anchorBase.getmThridAnchor() != null) {
			imageLoager.displayImage(anchorBase.getmThridAnchor().getRoom_img(),
					viewHolder.mThridIv, options, null);
			viewHolder.mThridAnchorName
					.setText(anchorBase.getmThridAnchor().getNickname());
			if (anchorBase.getmThridAnchor().getIsonline() == 1) {
				viewHolder.mThridFans
						.setImageResource(R.drawable.home_online_icon);
				viewHolder.mThridFansCount
						.setText(String.valueOf(anchorBase.getmThridAnchor()
								.getCount()));
			} else {
				viewHolder.mThridFans
						.setImageResource(R.drawable.home_offline_icon);
				viewHolder.mThridFansCount.setText("");
			}
		}
	}

	/**
	 * Hides the four second-slot views of a row that has only one anchor.
	 */
	private void hidenItemView(ViewHolder viewHolder) {
		viewHolder.mSecondAnchorName.setVisibility(View.GONE);
		viewHolder.mSecondFans.setVisibility(View.GONE);
		viewHolder.mSecondFansCount.setVisibility(View.GONE);
		viewHolder.mSecondIv.setVisibility(View.GONE);
	}

	private void showItemView(ViewHolder viewHolder) {
		viewHolder.mSecondAnchorName.setVisibility(View.VISIBLE);
		viewHolder.mSecondFans.setVisibility(View.VISIBLE);
		viewHolder.mSecondFansCount.setVisibility(View.VISIBLE);
		viewHolder.mSecondIv.setVisibility(View.VISIBLE);
	}

	/**
	 * position is captured at bind time and indexes mBaseAnchorList when tapped.
	 */
	class OnClick implements View.OnClickListener {

		int position;

		public OnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Anchor mAnchor;
			// The tapped view's id picks the first, second or third anchor of the row.
			switch (v.getId()) {
			case R.id.iv_item_photo:
				mAnchor = mBaseAnchorList.get(position).getmFirstAnchor();
				listener.goToLiveRoom(mAnchor, mFromTag);
				break;
			case R.id.iv_item2_photo:
				mAnchor = mBaseAnchorList.get(position).getmSecondAnchor();
				listener.goToLiveRoom(mAnchor, mFromTag);
				break;
			case R.id.iv_item3_photo:
				mAnchor = mBaseAnchorList.get(position).getmThridAnchor();
				listener.goToLiveRoom(mAnchor, mFromTag);
				break;
			}
		}

	}

	/**
	 * Carries the tag id and name of a header row into RecommendMoreActivity.
	 */
	class MoreClickListener implements View.OnClickListener {
		private String tagName;
		private int tagid;

		public MoreClickListener(int tagid, String tagName) {
			this.tagid = tagid;
			this.tagName = tagName;
		}

		@Override
		public void onClick(View v) {
			// The Intent is built for every tap, but the activity starts only for tag ids other
			// than 56.
			Intent intent = new Intent(mContext, RecommendMoreActivity.class);
			intent.putExtra(TAG_ID, tagid);
			intent.putExtra(TAG_NAME, tagName);
			// 过滤人气星天地
			if (tagid != 56) {
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Ad row holder; keeps the pager, dot container, images and adapter built in getAdHolderView.
	 */
	public final class AdHolder {
		CustomViewpager viewPager;
		LinearLayout viewContainer;
		ImageView[] imageArrays;
		AdsAdapter adsAdapter;
	}

	public final class ViewHolder {
		ImageView mFirstIv;
		TextView mFirstAnchorName;
		ImageView mFirstFans;
		TextView mFirstFansCount;

		ImageView mSecondIv;
		TextView mSecondAnchorName;
		ImageView mSecondFans;
		TextView mSecondFansCount;

		ImageView mThridIv;
		TextView mThridAnchorName;
		ImageView mThridFans;
		TextView mThridFansCount;

		ImageView solnotorRecomIv;
		AnchorBase anchorBase;
	}

	public final class TagHolder {
		LinearLayout tagLayout;
		TextView mTagName;
		LinearLayout morell;
		LinearLayout mainll;
		View tagColorView;
	}

	public final class RecommendHolder {
		ImageView recUpIv;
		ImageView recLeftIv;
		ImageView recDownIv;
	}

	/**
	 * Exposes the static shared loader instance.
	 */
	public static ImageLoader getImageLoager() {
		return imageLoager;
	}

	/**
	 * Implemented by the Context passed to the constructor; receives the tapped anchor and the
	 * value set by setFromTag.
	 */
	public interface AnchorRoomImgClickListener {
		public void goToLiveRoom(Anchor anchor, int type);
	}
}
