/*
 * A popup window lets the user pick a gift from category tabs, choose a count and a recipient, and
 * send it to the anchor, and it also shows the user's stored gifts. The activity constructors load
 * the gift categories and inflate the layout. They then build one tab per category, except the
 * last category, which is reserved for the stock page. The gift pager is built only after optional
 * lucky gifts have been fetched and merged into one category. Clicks on tabs, the stock toggle,
 * the send button and the two picker fields go through onClick, which issues GiftRequest calls.
 * mTaskCallBack routes the replies by request code to update the balance, the stock page or the
 * lucky-gift result text.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.GiftTemplateBean;
import com.sylera.ishow.bean.LuckGiftInfo;
import com.sylera.ishow.bean.LuckGiftResultInfo;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.SpannableTextListener;
import com.sylera.ishow.request.GiftRequest;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播或者视频 弹窗赠送礼物
 * @clazz  GiftPanelView
 */
public class GiftPanelView extends PopupWindow implements View.OnClickListener,
		GiftBasePopWindow.OnItemClickListen, GiftItemView.OnPageChangeListener {
	private static final int GIFT_TYPE_CODE = 2994;
	/**
	 * Static, so the selection is shared by every panel instance; the item views and onClick read
	 * it, and initCommonGift clears it each time a panel is built.
	 */
	public static Gift selectGift = null;
	/** 礼物界面组布局 **/
	private LinearLayout mGroupNameLayout;
	/** 选中tab布局 **/
	private LinearLayout mTabSelectLayout;
	/** tab容器布局(包括礼物列表容器) **/
	private FrameLayout mGroupTabContainer;
	/** 礼物列表容器 **/
	RelativeLayout mGiftContainer;
	/** 礼物列表 **/
	GiftItemView mGiftItemView;
	/** 库存礼物列表 **/
	private GiftItemView mStockGiftItemView;
	/** 选中标注TextView **/
	TextView mSelectedTv;
	/** 选中礼物个数TextView ***/
	private TextView mGiftNumTv;
	/** 送给谁 TextView **/
	private TextView mSendAnchorTv;
	/** 豆豆数量 **/
	TextView mDouTv;
	/** 去充值 **/
	private TextView mPayTv;
	/** 库存 **/
	ToggleButton mStockBtn;
	/** 送出 **/
	TextView mSendBtn;

	/** 礼物数量 **/
	private GiftBasePopWindow mGiftSelectNumPopWindow;
	/** 选择送礼对象 **/
	private GiftBasePopWindow mGiftSendAnchorPopWindow;
	/** 礼物数据组个数 **/
	private int groupSize = 0;
	/** 导入图片imageLoader **/
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/** 礼物请求 **/
	private GiftRequest giftRequest = new GiftRequest();
	/**
	 * Request codes passed to GiftRequest and handed back as the first argument of mTaskCallBack,
	 * which uses them to tell the three replies apart.
	 */
	private final int REQUEST_LUCKGIFT = 1;
	private final int REQUEST_STOCK = 2;
	private final int REQUEST_SEND_GIFT = 3;
	/** popwindow ID礼物数量page GridView **/
	private final int ID_GIFTNUM_LSITVIEW = 0x101010;
	/** popwindow ID送礼对象pagelistview ID **/
	private final int ID_GIFTANCHOR_LISTVIEW = 0x1011;
	/** 礼物tab的tag **/
	private final String TAB_TAG = "tab";

	/** tab的当前页下标 **/
	public int currentIndex = 0;
	/** 库存之前的tabindex **/
	private int indexBefroreStock = -1;
	/** 选中的礼物数量 **/
	private int selectedNum = 1;
	/** 选中的礼物数量形状图片名 **/
	private String selectedShape = "";
	/** 礼物收礼用户Id **/
	private String selectedUserId = "";
	/** 主播ID **/
	private String anchorId;
	/** activity **/
	FragmentActivity mFragmentActivity;
	/** 礼物数据bean **/
	List<GiftCatory> mGiftCatories;
	/** 用户Bean **/
	UserBean mUserBean;
	/** 弹窗显示的父布局 **/
	FrameLayout mFrameLayout;
	/** 幸运礼物结果回调 **/
	SpannableTextListener mGiftPanelCallBack;
	/**
	 * Display names of the count templates, in the same order as giftBeanList, so a popup position
	 * picks the matching template in OnItemClick.
	 */
	ArrayList<String> numgiftList;
	ArrayList<GiftTemplateBean> giftBeanList;
	/** 初始化起始插入index和分组index(后续修改) **/
	int insertStartIndex = 4;
	/**
	 * Where lucky gifts are merged: category index and list position. Both are overwritten from
	 * the server's lelefan_config, and insertStartIndex is adjusted again in obtainLuckGiftSucces
	 * so that clearLuckGift removes the right block.
	 */
	int insertGroupIndex = 0;
	/** user for select **/
	private ArrayList<User> mSelectedaUsers = new ArrayList<User>();

	/**
	 * 构造方法
	 * @param context
	 */
	public GiftPanelView(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public GiftPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造方法
	 * @param fragmentActivity
	 * @param anchorId
	 */
	public GiftPanelView(FragmentActivity fragmentActivity, String anchorId,
			SpannableTextListener mGiftCallBack) {
		super(fragmentActivity);
		this.mFragmentActivity = fragmentActivity;
		this.anchorId = anchorId;
		this.mGiftPanelCallBack = mGiftCallBack;
		this.mUserBean = WoleApplication.getInstance().getUserBean();
		// Order matters: categories must be loaded before initView, which inflates nothing without
		// them; initViewData needs the inflated views; initLuckData comes last because it, or the
		// request callback, builds the pager.
		initCommonGift();
		initView(mFragmentActivity);
		initViewData();
		initLuckData();
	}

	/**
	 * 构造方法
	 * @param fragmentActivity
	 * @param anchorId
	 * @param giftCatories
	 */
	public GiftPanelView(FragmentActivity fragmentActivity, String anchorId,
			List<GiftCatory> giftCatories,SpannableTextListener mGiftCallBack) {
		this.mFragmentActivity = fragmentActivity;
		this.mGiftPanelCallBack = mGiftCallBack;
		this.mUserBean = WoleApplication.getInstance().getUserBean();
		this.mGiftCatories = giftCatories;
		this.anchorId = anchorId;
		// With supplied categories there is no lucky-gift request, so the pager is built right
		// away; groupSize is left at 0 here because only initCommonGift sets it.
		initView(mFragmentActivity);
		initViewData();
		initGiftView();
	}

	/**
	 * 刷新礼物详情界面
	 */
	final void initGiftView() {
		// Posting defers creation to a later turn of the main loop, so the pager is built after
		// the constructor has finished the layout setup.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mGiftItemView = new GiftItemView(mFragmentActivity, mGiftCatories);
				mGiftItemView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mGiftItemView.setmPageChangeListener(GiftPanelView.this);
				// The container is null when initView returned early for lack of categories, and
				// the pager is then kept but not attached.
				if (mGiftContainer != null) {
					mGiftContainer.addView(mGiftItemView);
				}
			}
		});
	}

	/**
	 * 将当前view置于最顶层
	 * @param view
	 */
	private void bringCurentViewFront(View view) {
		if (view == null || mGiftContainer == null) {
			return;
		}
		view.bringToFront();
		mGiftContainer.invalidate();
	}

	/**
	 * Moves the pink selector from one tab slot to another. With a tab width of 270 px, going from
	 * tab 0 to tab 2 animates the x offset from 0 to 540.
	 */
	final void changeTabState(final int beforeIndex, final int currentIndex) {
		// recoverTabState may have positioned the selector with left padding; the padding is
		// cleared because the animation offsets below are measured from the unpadded origin.
		if (isResetedSelectTv) {
			mTabSelectLayout.setPadding(0, 0, 0, 0);
			isResetedSelectTv = false;
		}
		int tabWidth = mSelectedTv.getWidth();
		TranslateAnimation animation = new TranslateAnimation(beforeIndex
				* tabWidth, currentIndex * tabWidth, 0, 0);
		// fillAfter keeps the selector at the end offset; without it the selector would jump back
		// to tab 0 when the animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				setTabTextColor(beforeIndex, Color.BLACK);
				// The stock toggle is blocked while the selector moves, so a stock switch cannot
				// start mid-animation; it is released in onAnimationEnd.
				mStockBtn.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSelectedTv.setBackgroundColor(mFragmentActivity.getResources()
						.getColor(R.color.common_pink));
				setTabTextColor(currentIndex, Color.WHITE);
				mStockBtn.setClickable(true);
			}
		});
		mSelectedTv.startAnimation(animation);
		// Updated at once rather than in onAnimationEnd, so a following call already sees the new
		// index.
		this.currentIndex = currentIndex;
	}

	/**
	 * 判断用户User是否已经添加
	 * @param user
	 * @return
	 */
	private boolean checkIfContain(User user) {
		// Users are matched by user id only, so a different User object with the same id counts as
		// already present.
		if (mSelectedaUsers == null || mSelectedaUsers.size() <= 0)
			return false;
		boolean flag = false;
		for (int i = 0; i < mSelectedaUsers.size(); i++) {
			String userId = mSelectedaUsers.get(i).getUserId();
			if (user.getUserId().equals(userId)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	final void dealGiftResult(final LuckGiftResultInfo luckGiftResultInfo) {
		// Only results flagged as lucky gifts (is_lele_gift == 1) produce a message; other send
		// results are ignored.
		if (luckGiftResultInfo == null
				|| !(luckGiftResultInfo.getIs_lele_gift() == 1)) {
				return;
		}
		String gname = luckGiftResultInfo.getGift().getGname();
		final SpannableStringBuilder builder = new SpannableStringBuilder(
				"您送出"+gname+"icon"+luckGiftResultInfo.getSend_num()+"个");
		int multiple =  luckGiftResultInfo.getBei();
		// A positive multiplier appends the win text with that multiple; zero or negative appends
		// the no-win text.
		if (multiple > 0) {
			builder.append(","+"中得"+multiple+"倍大奖");
		}else {
			builder.append(","+"未中奖");
		}
		// The text reaches mGiftPanelCallBack only from onLoadingComplete, so it is delivered
		// asynchronously after the image load finishes.
		mImageLoader.loadImage(luckGiftResultInfo.getGift().getUrl(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// 用礼物图片替换文本中的"icon"占位符，图片为空则删除占位符
				int startIndex = builder.toString().indexOf("icon");
				int endIndex = startIndex + "icon".length();
				if (loadedImage != null) {
					// The bitmap is scaled to a square of dip_height_2 pixels before being wrapped
					// in the span.
					int wideBig = getDimen(R.dimen.dip_height_2);
					loadedImage = BitmapUtil2.scaleBitmap(loadedImage, wideBig, wideBig);
					ImageSpan imageSpan = new ImageSpan(loadedImage,ImageSpan.ALIGN_BASELINE);
					builder.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}else {
					builder.replace(startIndex, endIndex, "");
				}
				if (mGiftPanelCallBack != null) {
					mGiftPanelCallBack.onTextReady(builder);
				}
			}
		});
	}

	private TextView findTabViewById(int tabId) {
		View tabView = mGroupNameLayout.findViewById(tabId);
		// Tab ids are category tids, so the id passed in finds a tab only when it equals one of
		// those tids; otherwise null is returned and callers skip the update.
		return tabView != null ? (TextView) tabView : null;
	}

	final int getDimen(int layoutId) {
		// Returns 0 when there is no activity, which callers then use as a size without further
		// checks.
		return mFragmentActivity == null ? 0 : mFragmentActivity
				.getResources().getDimensionPixelSize(layoutId);
	}

	/**
	 * 从出现动画
	 * @param duration
	 * @return
	 */
	public static AlphaAnimation getInAlphaAnimation(long duration) {
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
		inAlphaAnimation.setDuration(duration);
		return inAlphaAnimation;
	}

	/**
	 * 隐藏库存无结果
	 */
	private void hidenNoStock() {
		if (mNoStockView != null && isViewVisible(mNoStockView)) {
			mNoStockView.setVisibility(View.GONE);
		}
	}

	private void initCommonGift() {
		ArrayList<GiftCatory> categorys = WoleApplication.getInstance()
				.getGiftCategories();
		// Without cached categories the panel dismisses itself, and initView later returns early
		// because mGiftCatories stays null.
		if (categorys == null) {
			this.dismiss();
			return;
		}
		mGiftCatories = categorys;
		groupSize = mGiftCatories.size();
		/** 每次弹出时清除选中项目 **/
		if (selectGift!=null) {
			selectGift.setSelected(false);
			selectGift = null;
		}
	}

	/**
	 * 初始化乐婕数据
	 */
	private void initLuckData() {
		// Without an anchor id there is nothing to fetch, so the pager is built at once; otherwise
		// mTaskCallBack builds it when the lucky-gift reply or error arrives.
		if (TextUtils.isEmpty(anchorId)) {
			initGiftView();
			return;
		}
		giftRequest.getLelefanGift(REQUEST_LUCKGIFT, anchorId, mTaskCallBack);
	}

	/**
	 * 设置弹窗属性
	 * @param context
	 */
	private void initView(FragmentActivity context) {
		// Returning here leaves every view field null, so the later view setup depends on
		// categories being present.
		if (mGiftCatories == null || context == null)
			return;
		mBaseView = LayoutInflater.from(context).inflate(
				R.layout.layout_gift_panel, null);
		mGroupNameLayout = (LinearLayout) mBaseView
				.findViewById(R.id.groupname_layout);
		mTabSelectLayout = (LinearLayout) mBaseView
				.findViewById(R.id.tabselect_layout);
		mGroupTabContainer = (FrameLayout) mBaseView
				.findViewById(R.id.gift_tab_container);
		mGiftContainer = (RelativeLayout) mBaseView
				.findViewById(R.id.gift_pager_container);
		mGiftNumTv = (TextView) mBaseView.findViewById(R.id.gift_num_edit);
		mSendAnchorTv = (TextView) mBaseView.findViewById(R.id.send_to_edit);
		mDouTv = (TextView) mBaseView.findViewById(R.id.cur_mon);
		mPayTv = (TextView) mBaseView.findViewById(R.id.to_cash_text);
		mStockBtn = (ToggleButton) mBaseView.findViewById(R.id.to_stock_tv);
		mSendBtn =  (TextView) mBaseView.findViewById(R.id.send_gift_btn);
		mLoadBar = (ProgressBar) mBaseView.findViewById(R.id.widget_gift_load);
		mGiftNumTv.setOnClickListener(this);
		mSendAnchorTv.setOnClickListener(this);
		mSendBtn.setOnClickListener(this);
		mPayTv.setOnClickListener(this);
		mStockBtn.setOnClickListener(this);
		this.setContentView(mBaseView);
		this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A transparent background drawable is set along with focusable so the popup can be
		// dismissed by touching outside it.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The pager area takes a third of the screen height, truncated; on a 1920 px screen that
		// is 633 px.
		final int containerHeight = (int) (ScreenUtils.getScreenHeight(mFragmentActivity) * 0.33);
		mGiftContainer.getLayoutParams().height = containerHeight;
	}

	/**
	 * 设置界面布局数据
	 */
	private void initViewData() {
		int size;
		// The assignment inside the condition stores the category count for the width and loop
		// calculations below.
		if (mGiftCatories == null || (size = mGiftCatories.size()) == 0)
			return;
		int totalWidth = ScreenUtils.getScreenWidth(mFragmentActivity);
		int dmSpWithd = getDimen(R.dimen.dip_spacing_1);
		GiftCatory gCatory = null;
		TextView tabView = null;
		mSelectedTv = new TextView(mFragmentActivity);
		// Tabs and the selector share the screen width among size - 1 slots. With 1080 px and 5
		// categories, each of the 4 tabs is 270 px wide, and the last category gets no tab.
		mSelectedTv.setLayoutParams(new LinearLayout.LayoutParams(totalWidth / (size - 1),LinearLayout.LayoutParams.MATCH_PARENT));
		mSelectedTv.setBackgroundResource(R.color.common_pink);
		mTabSelectLayout.addView(mSelectedTv);
		// The tab labels are brought above the selector layer in the same FrameLayout so the pink
		// bar shows behind the text.
		mGroupTabContainer.bringChildToFront(mGroupNameLayout);
		mGroupTabContainer.invalidate();
		/** 依次插入 **/
		for (int i = 0; i < size - 1; i++) {
			gCatory = mGiftCatories.get(i);
			tabView = new TextView(mFragmentActivity);
			tabView.setGravity(Gravity.CENTER);
			tabView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth / (size - 1),LinearLayout.LayoutParams.WRAP_CONTENT));
			tabView.setTag(TAB_TAG);
			tabView.setPadding(0, dmSpWithd, 0, dmSpWithd);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.sp_size_2));
			tabView.setText(gCatory.getName());
			// The first tab starts highlighted because currentIndex starts at 0.
			if (i==0) {
				tabView.setTextColor(Color.WHITE);
			}else {
				tabView.setTextColor(Color.BLACK);
			}
			// The tab's view id is the category tid; onClick passes this id to specAfterStockClick
			// as the tab position.
			tabView.setId(gCatory.getTid());
			tabView.setBackgroundColor(0);
			mGroupNameLayout.addView(tabView);
			// The TAB_TAG set above is what lets onClick tell these tabs apart from the fixed
			// buttons.
			tabView.setOnClickListener(this);
		}
		resetViewData();
		// Count templates are read from cached preferences as JSON; when the string is empty or
		// the list is empty, numgiftList stays null and the count picker does nothing.
		String giftJsonString = HXPreferenceUtils.getInstance().getGiftList();
		if(!StringUtils.isEmpty(giftJsonString)){
			giftBeanList = (ArrayList<GiftTemplateBean>) new Gson().fromJson(giftJsonString,
					new TypeToken<List<GiftTemplateBean>>() {}.getType());
			if (giftBeanList!=null&&giftBeanList.size()>0) {
				numgiftList = new ArrayList<String>();
				for(GiftTemplateBean bean : giftBeanList){
					numgiftList.add(bean.getName());
				}
			}
		}
	}

	private boolean isViewVisible(View view) {
		return view != null && (view.getVisibility() == View.VISIBLE);
	}

	/**
	 * 更新乐婕礼物数据
	 * 
	 * @param data
	 */
	final void obtainLuckGiftSucces(String data) {
		LuckGiftInfo giftInfo = LuckGiftInfo.parse(data);
		ArrayList<Gift> giftList = giftInfo.getList();
		// Nothing is merged unless the feature is open (is_open == 1) and at least one gift is
		// listed.
		if (giftInfo.getIs_open() != 1 || giftList == null || giftList.isEmpty())
			return;
		Gift gift = null;
		ArrayList<Integer> giftIds = new ArrayList<Integer>();
		for (int i = 0; i < giftList.size(); i++) {
			gift = giftList.get(i);
			giftIds.add(gift.getGid());
			// Each lucky gift is flagged, and its id is stored application-wide.
			gift.setLuckGift(true);
		}
		WoleApplication.getInstance().setFavoriteIds(giftIds);
		if (mGiftCatories == null || mGiftCatories.isEmpty())
			return;
		ArrayList<Gift> favouriteGift = mGiftCatories.get(insertGroupIndex).getList();
		// Insertion position rules: a list of 10 with index 4 gets the gifts at positions 4
		// onward. A missing list is replaced by the lucky list, with index 0. A list of 3 with
		// index 4 gets them appended, and the index becomes 3 so clearLuckGift starts at the right
		// place.
		if (favouriteGift != null && favouriteGift.size() > insertStartIndex) {
			favouriteGift.addAll(insertStartIndex, giftList);
		} else if(favouriteGift==null){
			mGiftCatories.get(insertGroupIndex).setList(giftList);
			insertStartIndex = 0;
		}else {
			insertStartIndex = favouriteGift.size();
			favouriteGift.addAll(giftList);
		}
		// Remembered so clearLuckGift knows how many entries to remove starting at
		// insertStartIndex.
		luckGiftSize = giftList.size();
	}

	private final void refreshStockGiftItemView(GiftCatory gatoryWithNewData) {
		// The stock pager is created on first use and appended to the container; later replies
		// reuse it, bringing it to the front and swapping in the new data.
		if (mStockGiftItemView == null) {
			mStockGiftItemView = new GiftItemView(mFragmentActivity,gatoryWithNewData);
			mGiftContainer.addView(mStockGiftItemView); // 依次插入最后一个位置
		} else {
			bringCurentViewFront(mStockGiftItemView);
			mStockGiftItemView.refreshGifts(gatoryWithNewData);// 刷新
		}
		// An empty stock list shows the placeholder view over the pager; a non-empty one hides it.
		if (gatoryWithNewData.getList().isEmpty()) {
			showNoStock();
		} else {
			hidenNoStock();
		}
	}

	final void refreshStockPanel(String data) {
		// Empty reply data leaves the current stock page unchanged.
		if (!TextUtils.isEmpty(data)) {
			ArrayList<Gift> giftList = JsonUtil.parseList(data,Gift.class);// 对象转换
			GiftCatory gatoryWithNewData = new GiftCatory();
			// The stock data is wrapped in a synthetic category so it can be shown by the same
			// GiftItemView type as normal gifts.
			gatoryWithNewData.setTid(5);
			gatoryWithNewData.setList(giftList);
			refreshStockGiftItemView(gatoryWithNewData);// 会自动刷新数据
		}
	}

	/**
	 * 设置进入样式
	 * @param isSelected
	 * @param position
	 * @param beforeIndex
	 */
	private void setStockBeforeTab(boolean isSelected, int position,
			int beforeIndex) {
		// Selected restores a normal tab look, with a pink bar and white text. Unselected, used
		// when entering stock, hides the bar and darkens the previous tab's text.
		if (mSelectedTv != null) {
			mSelectedTv
					.setBackgroundColor(isSelected ? mFragmentActivity
							.getResources().getColor(R.color.common_pink) : Color.TRANSPARENT);
			setTabTextColor(beforeIndex, isSelected ? Color.WHITE
					: Color.BLACK);
			this.currentIndex = position;
		}
	}

	final void setTabTextColor(int tabId, int color) {
		TextView tabView = findTabViewById(tabId);
		if (tabView != null) {
			tabView.setTextColor(color);
		}
	}

	private View mNoStockView;
	private ProgressBar mLoadBar;
	/**
	 * 没有礼物（若是库存，显示）
	 */
	private void showNoStock() {
		// The placeholder is inflated once, then reused. It is re-added only if removeContainer
		// has detached it, and it is brought to the front so it covers the stock pager.
		if (mNoStockView == null) {
			mNoStockView = mFragmentActivity.getLayoutInflater().inflate(
					R.layout.layout_no_stock, null);
		}
		if (mGiftContainer.indexOfChild(mNoStockView) < 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mGiftContainer.addView(mNoStockView, layoutParams);
		}
		if (!isViewVisible(mNoStockView)) {
			mNoStockView.setVisibility(View.VISIBLE);
		}
		mNoStockView.bringToFront();
	}

	private void showPopWindow(GiftBasePopWindow popWindow2, TextView view,
			ArrayList<String> list, int height, int giftnumLsitview) {
		if (popWindow2 == null) {
			GiftBasePopWindow  popWindow1 = new GiftBasePopWindow(mFragmentActivity,list, this);
			popWindow1.setWidth(getDimen(R.dimen.dip_width_3));
			if (giftnumLsitview == ID_GIFTNUM_LSITVIEW) {
				// The count picker gets a fixed height of dip_width_2 plus half the anchor height.
				// The user list uses its own list height plus half the anchor height.
				height = getDimen(R.dimen.dip_width_2) + view.getHeight() / 2;
				popWindow1.setHeight(height);
			} else {
				height = popWindow1.getListViewHeight() + view.getHeight() / 2;
			}
			popWindow2 = popWindow1;
		} 
		popWindow2.setmPopWindowId(giftnumLsitview);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		if (!popWindow2.isShowing()) {
			// The popup is placed above the anchor view: with the anchor at y = 1500 and a height
			// of 440, the popup's top is at 1060. It is parented to the video root view when
			// present, else to the layout from setViewGroup.
			popWindow2.showAtLocation(mFragmentActivity.findViewById(R.id.rl_video_show_main)!=null?(ViewGroup)mFragmentActivity.findViewById(R.id.rl_video_show_main):mFrameLayout,
					Gravity.NO_GRAVITY, location[0], location[1] - height);
		}
	}

	/**
	 * 库存礼物点击
	 * @param position
	 */
	private void specAfterStockClick(int position) {
		// Clicking the tab already shown does nothing, and so does any tab click before the pager
		// exists.
		if (this.currentIndex == position || mGiftItemView == null) {
			return;
		}
		// 当前在库存页时，先退出库存
		if (this.currentIndex == groupSize - 1) {
			bringCurentViewFront(mGiftItemView);
			mStockBtn.setChecked(false);
			mStockBtn.setTextColor(Color.BLACK);
			hidenNoStock();
		}
		// 点击进入库存之前的tab时只恢复选中样式
		if (position == indexBefroreStock) {
			setStockBeforeTab(true, position, indexBefroreStock);
		} else {
			indexBefroreStock = -1;
			// The tab id is mapped to the pager page where that category starts. Changing the page
			// fires onPageSelected, which animates the selector.
			int pageIndex = mGiftItemView.getStartPageIndexArray().get(
					position);// 根据tabID获取在viewpager的页面position
			mGiftItemView.setCurrentPage(pageIndex);
		}
	}

	private int luckGiftSize = 0;
	private View mBaseView;

	@Override
	public void OnItemClick(int position, int mPopWindowId) {
		// The position indexes the same list the popup was built from: giftBeanList for counts,
		// mSelectedaUsers for recipients.
		switch (mPopWindowId) {
		case ID_GIFTNUM_LSITVIEW:
			GiftTemplateBean bean = giftBeanList.get(position);
			selectedNum = bean.getNum();
			String shape = bean.getPicName();
			selectedShape = shape;
			mGiftNumTv.setText(String.valueOf(selectedNum));
			break;
		case ID_GIFTANCHOR_LISTVIEW:
			User user = mSelectedaUsers.get(position);
			selectedUserId = user.getUserId();
			mSendAnchorTv.setText(user.getNickName());
			break;
		}
	}

	/**
	 * 增加礼物选中效果
	 * @param index
	 * @param flag
	 */
	public void addGiftItem(final int index,boolean flag) {
		if (index < 0 || mGiftItemView == null) {
			return;
		}
		// Posting to the pager runs the tab change after pending layout, so mSelectedTv has its
		// measured width when the animation offsets are computed.
		mGiftItemView.post(new Runnable() {
			@Override
			public void run() {
				changeTabState(currentIndex, index);
				mGiftItemView.showHidenLuckTip(selectGift,1);
			}
		});
	}

	/**
	 * 添加已经删除的礼物items
	 */
	public void addGiftItemViews() {
		if (mGiftItemView != null && mGiftContainer.indexOfChild(mGiftItemView) < 0) {
			mGiftContainer.addView(mGiftItemView);
		}
		if (mStockGiftItemView != null && mGiftContainer.indexOfChild(mStockGiftItemView) < 0) {
			mGiftContainer.addView(mStockGiftItemView);
		}
	}

	public void addLoadProgressBar() {
		// The progress bar is attached on first use. Once it is attached, it is made visible again
		// and raised above the pagers instead.
		if (mGiftContainer != null && mLoadBar !=null && mGiftContainer.indexOfChild(mLoadBar) < 0) {
			mGiftContainer.addView(mLoadBar);
		}else {
			mLoadBar.setVisibility(View.VISIBLE);
			mLoadBar.bringToFront();
		}
	}

	/**
	 * 清除乐婕礼物数据
	 */
	public void clearLuckGift() {
		// Removes the merged lucky gifts by deleting luckGiftSize times at the same index, since
		// each removal shifts the next one down: index 4 and size 3 remove the old positions 4, 5
		// and 6.
		if (luckGiftSize != 0) {
			ArrayList<Gift> favouriteGift = mGiftCatories
					.get(insertGroupIndex).getList();
			int start = insertStartIndex;
			for (int i = 0; i < luckGiftSize; i++) {
				favouriteGift.remove(start);
			}
		}
	}

	/**
	 * 清空选择用户列表
	 */
	public void clearUserSelect() {
		mSelectedaUsers.clear();
	}

	public void hidenLoadProgressBar() {
		if (mLoadBar != null) {
			mLoadBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置送给哪个用户
	 */
	public void initSelectUser(User user) {
		// With no user given, the first collected user becomes the default recipient.
		if (user == null && mSelectedaUsers!=null && mSelectedaUsers.size()>0) {
			user = mSelectedaUsers.get(0);
		}
		if (user != null) {
			String nickName = user.getNickName();
			if (mSendAnchorTv!= null) {
				mSendAnchorTv.setText(nickName == null ? "" : nickName);
			}
			selectedUserId = user.getUserId();
		}
	}

	private RequestCallback mTaskCallBack = new  RequestCallback() {
		@Override
		public void onError(int arg0, Exception arg1) {
			// A failed send re-enables the button, and a failed lucky-gift request still builds
			// the pager, so the panel is usable without that data.
			if (arg0 == REQUEST_SEND_GIFT) {
				mSendBtn.setEnabled(true);
			}
			if (arg0 == REQUEST_LUCKGIFT) {
				initGiftView();
			}
			ToastUtils.showNetworkError(mFragmentActivity);
		}

		@Override
		public void onPostExecute(int arg0, JSONObject arg1) {
			// Success codes differ per request: the lucky-gift reply uses errorcode 0, while stock
			// and send replies use 1.
			int code = arg1.optInt("errorcode");
			String msg = arg1.optString("msg");
			String data = arg1.optString("data");
			switch (arg0) {
			case REQUEST_LUCKGIFT: // 有乐婕礼物
				if (code == 0) {
					JSONObject object = arg1.optJSONObject("lelefan_config");
					if (object!=null) {
						insertGroupIndex = object.optInt("tid");
						insertStartIndex = object.optInt("index");
					}
					if (!TextUtils.isEmpty(data)) {
						obtainLuckGiftSucces(data);
					}
				}
				// The pager is built only after any lucky gifts are merged in, and it is built
				// even when data is empty or the request fails.
				initGiftView();
				break;
			case REQUEST_STOCK:
				hidenLoadProgressBar();
				if (code == 1) {
					refreshStockPanel(data);
				}
				break;
			case REQUEST_SEND_GIFT:
				hidenLoadProgressBar();
				mSendBtn.setEnabled(true);
				if (code == 1) {
					ToastUtils.showToast(mFragmentActivity, "赠送成功");
					String dou = arg1.optString("dou");
					String gift_bag_list = arg1.optString("gift_bag_list");
					// The new balance from the reply updates both the cached user and the label.
					// The stock page is refreshed from the returned bag list only while stock is
					// being shown.
					mUserBean.setDou(dou);
					mDouTv.setText(dou);
					if (mStockBtn.isChecked()) {
						refreshStockPanel(gift_bag_list);
					}
					if (!TextUtils.isEmpty(data)) {
						LuckGiftResultInfo giftResultInfo = JsonUtil.parseObject(data,LuckGiftResultInfo.class);
						dealGiftResult(giftResultInfo);
					}
				} else {
					ToastUtils.showToast(mFragmentActivity,msg);
				}
				break;
			}
		}

		@Override
		public void onPreExecute() {
		}

	};

	@Override
	public synchronized void onClick(View v) {
		// Category tabs carry TAB_TAG and are handled by id before the switch over the fixed
		// buttons.
		if (v.getTag() != null && TAB_TAG.equals((String) v.getTag())) {
			specAfterStockClick(v.getId());
			return;
		}
		switch (v.getId()) {
		case R.id.to_cash_text://去充值
			// A user who is not logged in is sent to the activity's login or panel action instead
			// of the payment page; request code 5 identifies the payment result.
			if (mUserBean == null) {
				if (mFragmentActivity instanceof LiveRoomActivity) {
					((LiveRoomActivity) mFragmentActivity).showLogin();
				}
				if (mFragmentActivity instanceof MultiRoomActivity) {
					((MultiRoomActivity) mFragmentActivity).showExpressionPanel();
				}
				return;
			}
			Intent intent = new Intent(mFragmentActivity, PayWebViewActivity.class);
			intent.putExtra("userHex", mUserBean.getUser_hex());
			mFragmentActivity.startActivityForResult(intent, 5);
			break;
		case R.id.to_stock_tv://库存
			if (mUserBean == null) {
				if (mFragmentActivity instanceof LiveRoomActivity) {
					((LiveRoomActivity) mFragmentActivity).showLogin();
				}
				if (mFragmentActivity instanceof MultiRoomActivity) {
					((MultiRoomActivity) mFragmentActivity).showExpressionPanel();
				}
				// The ToggleButton has already flipped its checked state before onClick runs, so
				// it is unchecked again to undo the toggle for a user who is not logged in.
				mStockBtn.setChecked(false);
				return;
			}
			if (mStockBtn.isChecked()) {
				addLoadProgressBar();
				mStockBtn.setTextColor(mFragmentActivity.getResources().getColor(R.color.common_pink));
				// The tab in use is saved so that leaving stock, or clicking that tab, can restore
				// it; the stock page takes index groupSize - 1.
				indexBefroreStock = currentIndex;
				setStockBeforeTab(false, groupSize - 1, indexBefroreStock);
				if (mGiftItemView !=null) {
					mGiftItemView.clearSelect();//清除选中效果
				}
				giftRequest.getGiftBagList(REQUEST_STOCK, mTaskCallBack);
			} else {
				mStockBtn.setTextColor(Color.BLACK);
				bringCurentViewFront(mGiftItemView);
				setStockBeforeTab(true, indexBefroreStock,indexBefroreStock);
			}
			break;
		case R.id.send_gift_btn://送出礼物
			if (selectGift == null) {
				ToastUtils.showToast(mFragmentActivity, "请选择正确的礼物");
				return;
			}
			if (mUserBean == null) {
				if (mFragmentActivity instanceof LiveRoomActivity) {
					((LiveRoomActivity) mFragmentActivity).showLogin();
				}
				if (mFragmentActivity instanceof MultiRoomActivity) {
					((MultiRoomActivity) mFragmentActivity).showExpressionPanel();
				}
				return;
			}
			// Gifts with a non-positive multiple may only be sent one at a time.
			if (selectGift.getMult()<=0&&selectedNum>1) {
				ToastUtils.showToast(mFragmentActivity, "该礼物一次只能赠送一个");
				return;
			}
			mSendBtn.setEnabled(false);
			// The button is disabled against repeat sends; the callback re-enables it, and this 10
			// second timer re-enables it if no reply arrives.
			mSendBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!mSendBtn.isEnabled()) {
						mSendBtn.setEnabled(true);
					}
				}
			}, 10000);
			// The stock flag is "1" when the selected gift has a positive gnum, else "-1"; a null
			// shape is sent as an empty string.
			giftRequest.userAction(REQUEST_SEND_GIFT, mTaskCallBack, anchorId,
					String.valueOf(selectGift.getGid()),
					String.valueOf(selectedNum), selectGift.getGnum() > 0 ?"1":"-1",
					selectedShape == null ? "" : selectedShape,
					selectedUserId);
			break;
		case R.id.gift_num_edit://选择礼物数量
			if (numgiftList == null || numgiftList.size() <=0) {
				return;
			}
			showPopWindow(mGiftSelectNumPopWindow, mGiftNumTv, numgiftList, 0,
					ID_GIFTNUM_LSITVIEW);
			break;
		case R.id.send_to_edit:
			if (mSelectedaUsers == null || mSelectedaUsers.isEmpty()) {
				return;
			}
			ArrayList<String> animalList = new ArrayList<String>();
			for (User user : mSelectedaUsers) {
				animalList.add(user.getNickName());
			}
			showPopWindow(mGiftSendAnchorPopWindow, mSendAnchorTv, animalList,
					1, ID_GIFTANCHOR_LISTVIEW);
			break;
		}
	}

	/**
	 * 界面改变滑动输入,选中的状态
	 */
	@Override
	public void onPageSelected(int arg0, int arg1) {
		// The second argument is the tab index of the new page; the selector moves only when the
		// index differs from the current one.
		if (arg1 != currentIndex) {
			addGiftItem(arg1, false);
		}
	}

	public void openStoke(){
		if (mStockBtn != null) {
			if (!mStockBtn.isChecked()) {
				// performClick flips the toggle and runs the stock branch of onClick, including
				// the login check and the stock request.
				mStockBtn.performClick();
			}
		}
	}
	private boolean isResetedSelectTv = false;
	public void recoverTabState() {
		// Places the selector with left padding instead of an animation, for example 270 × 2 = 540
		// px for tab 2. This is skipped on the stock page, and the flag makes the next
		// changeTabState clear the padding.
		if (currentIndex != groupSize - 1) {
			int tabWidth = mSelectedTv.getWidth();
			mTabSelectLayout.setPadding(tabWidth*currentIndex, 0, 0, 0);
			isResetedSelectTv = true;
		}
	}

	/**
	 * 刷新充值的豆豆数
	 */
	public void refreshDou() {
		mUserBean = WoleApplication.getInstance().getUserBean();
		// A missing user shows a balance of 0.
		mDouTv.setText(mUserBean==null?"0":mUserBean.getDou());
	}

	/**
	 * 移除界面，为了重新渲染界面
	 */
	public void removeContainer() {
		// Detaches everything, including both pagers, the placeholder and the progress bar, so
		// that repeatAddGiftView can re-attach them.
		if (mGiftContainer != null) {
			mGiftContainer.removeAllViews();
		}
	}

	/**
	 * 重新变更界面数据(重新添加礼物items)
	 */
	public void repeatAddGiftView() {
		addGiftItemViews();
		// On the stock page the stock pager is shown and the empty placeholder restored if needed;
		// otherwise the normal pager goes in front.
		if (currentIndex == groupSize - 1) {
			bringCurentViewFront(mStockGiftItemView);
			if (mStockGiftItemView !=null && mStockGiftItemView.isStockEmpty()) {
				showNoStock();
			}
		} else {
			bringCurentViewFront(mGiftItemView);
		}
	}

	/**
	 * 重置界面变量数据
	 */
	public void resetViewData() {
		// Resets the count to 1 and clears the count shape, so the next send uses a single gift
		// without a shape unless a template is chosen again.
		selectedNum = 1;
		selectedShape = "";
		mGiftNumTv.setText(String.valueOf(selectedNum));
		refreshDou();
	}

	/**
	 * 判断并添加用户User
	 * @param user
	 */
	public void setUserToSelect(User user) {
		// Users are deduplicated by id, so each recipient appears once in the picker.
		if (user == null || mSelectedaUsers == null || checkIfContain(user)) {
			return;
		}
		mSelectedaUsers.add(user);
	}

	public void setViewGroup(FrameLayout layout) {
		this.mFrameLayout = layout;
	}
}
