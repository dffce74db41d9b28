/*
 * Drives a live room's gift panel. It binds the panel's views and keeps the send state: the static
 * selected gift sGift, the count sNum, the recipient in mUserSelect and the chosen tab in
 * giftTitleLocation. The constructor runs initView, initHandler, initData and the lucky-gift
 * request in that order, then registers mHandler3 with GiftManager so that a refreshed gift cache
 * re-renders the pager. The lucky-gift reply reaches loadComplete, which builds mGiftInfo from
 * GiftCache and splices lucky gifts into the first category; showGift then builds the tab strip
 * once. The click, tab and count-list listeners in this package read and write its package-private
 * fields directly, and send results come back through mHandler2.
 */
package com.sylera.ishow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.GiftRequest;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftInfo;
import com.sylera.ishow.bean.GiftTemplateBean;
import com.sylera.ishow.bean.LuckGiftInfo;
import com.sylera.ishow.bean.LuckGiftResultInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.GiftCache;
import com.sylera.ishow.util.GiftManager;
import com.sylera.ishow.util.BitmapUtil;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.fragment.RoomChatFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 礼物layout
 *
 */
public class GiftShow implements LoadCompleteListener {
	/**
	 * Supplies the current room id and the logged-in user, and receives fresh user data when a
	 * REQ_USER_INFO reply arrives.
	 */
	private WoleApplication mWoleApplication = null;
	Context mContext;
	/**
	 * Static, so every GiftShow shares one selection; null means no gift is chosen, which blocks
	 * sending and makes the count picker allow multiples.
	 */
	public static Gift sGift;
	public static final int NUMBER_GIFT_INIT = 1;
	/**
	 * Count to send: reset to 1 in initData, re-parsed from gift_num_edit on every panel click,
	 * and set from the count popup.
	 */
	public int sNum;
	/**
	 * Request codes let loadComplete tell which reply it received.
	 */
	public static final int REQ_USER_INFO = 0x10;// 获取用户信息
	public static final int REQ_LUCK_GIFT = 0x11;// 获取幸运礼物信息
	public static final int COLOR_GIFT_TITLE_SELECT = Color
			.parseColor("#272727");
	public static final int COLOR_GIFT_TITLE_NUMEAL = Color
			.parseColor("#FCFCFC");
	private TextView cur_mon;
	private TextView total_mon;
	private View to_cash;
	TextView gift_num_edit;
	TextView send_to_edit;
	private TextView send_gift_btn;
	/**
	 * Handed to GiftManager as its callbackHandler; a what of 0 reloads gifts from GiftCache and
	 * re-renders the current tab.
	 */
	private Handler mHandler3;
	private Handler mHandler4;
	UserSelect mUserSelect;
	Anchor mRoomAnchor;
	PopupWindow mPopupWindow;
	GiftInfo mGiftInfo;
	UserBean mLoginUser;
	private View mView;
	private RoomChatFragment mChatFragment;
	AQuery aQuery;
	GiftShowListener mGiftShowListener;
	private TextView leftArrowIcon;
	private TextView rightArrowIcon;
	private GiftTabScrollView mScrollView;
	GiftScroller mGiftScroller;
	private ViewPager giftViewPage;
	/**
	 * Index of the highlighted category tab. The last tab is special: the pager gets index -1 and
	 * bags are reloaded through GiftManager.
	 */
	int giftTitleLocation = 0;
	/**
	 * showGift builds the tab strip only while this is true; initGiftTitle clears it only after it
	 * has built tabs from a non-null mGiftInfo.
	 */
	private Boolean firstInitGift = true;
	private ArrayList<GiftTemplateBean> mTemplateBeans;
	private ArrayList<String> TmpGiftList;
	/**
	 * Parallel to the display list built by initTemplateBeans: the same position gives the numeric
	 * count for the row shown.
	 */
	ArrayList<String> numberGiftList;
	public static int mSelectIndex = -1;
	private ImageLoader mImageLoader;
	/** 幸运礼物id */
	private static ArrayList<Integer> luckGiftIdsList = new ArrayList<Integer>();
	private SharedPreferences sharedPreferences;
	Handler mHandler2;
	/**
	 * One listener serves all four clickable panel views and tells them apart by view id.
	 */
	private View.OnClickListener MOnClickListener = new GiftShowClickListener(this);

	// 礼物页面回调接口
	public interface GiftShowListener {
		void gotoCash();
		void showLuckGiftResult(SpannableStringBuilder spannable);
	}

	/**
	 * Order matters: initView must run before initData, which writes cur_mon, and initHandler must
	 * run before mHandler3 is handed to GiftManager.
	 */
	public GiftShow(Context context, View view, RoomChatFragment chatfragment,
			AQuery query, String is_open) {
		mContext = context;
		mView = view;
		mChatFragment = chatfragment;
		aQuery = query;
		mWoleApplication = ((WoleApplication) context.getApplicationContext());
		sharedPreferences = mContext.getSharedPreferences("ishow",
				Context.MODE_APPEND);
		initView();
		initHandler();
		initData();
		requestLuckGifts();
		mUserSelect = new UserSelect(mContext, 2);
		// Throws ClassCastException unless the context implements GiftShowListener.
		mGiftShowListener = (GiftShowListener) context;
		GiftManager.getInstance(aQuery).callbackHandler = mHandler3;
	}

	/** do=getLelefanGift for the current room; the reply reaches loadComplete as REQ_LUCK_GIFT. */
	private void requestLuckGifts() {
		new GiftRequest().getLelefanGift(REQ_LUCK_GIFT, mWoleApplication.getCurrentRoomId(), new RequestCallback() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(int requestId, JSONObject json) {
				// Empty data still produces a Result, but with a null object, so loadComplete
				// builds mGiftInfo from the cache without lucky gifts.
				String data = json.optString("data");
				loadComplete(new Result<LuckGiftInfo>(requestId, TextUtils.isEmpty(data) ? null : LuckGiftInfo.parse(data)));
			}

			@Override
			public void onError(int requestId, Exception error) {
				// A null result makes loadComplete show a network error, and mGiftInfo stays
				// unset.
				loadComplete(null);
			}
		});
	}

	/**
	 * Resets the shared selection, so the next send attempt asks for a gift.
	 */
	public static void clearSelect() {
		sGift = null;
	}

	/**
	 * 合并幸运礼物响应结果
	 *
	 * @param mLuckGiftResultInfo
	 */
	final void combinGiftResult(LuckGiftResultInfo mLuckGiftResultInfo) {
		// Builds a message of the form "您送出<name>icon<n>个" plus a prize suffix. The "icon"
		// placeholder is later replaced by the gift image. Results whose is_lele_gift is not 1 are
		// ignored.
		if (mLuckGiftResultInfo != null) {
			if (mLuckGiftResultInfo.getIs_lele_gift() != 1) {
				return;
			}
			final SpannableStringBuilder builder = new SpannableStringBuilder(
					"您送出"
							+ mLuckGiftResultInfo.getGift().getGname()
							+ "icon"
							+ mLuckGiftResultInfo.getSend_num()
							+ "个");
			// A multiplier of 3 appends ",中得3倍大奖"; 0 or less appends ",未中奖".
			int bei = mLuckGiftResultInfo.getBei();
			if (bei > 0) {
				builder.append(",中得" + bei + "倍大奖");
			} else {
				builder.append(",未中奖");
			}
			// Loading is asynchronous and the result reaches the listener only in
			// onLoadingComplete, so a failed or cancelled image load shows no message.
			mImageLoader.loadImage(mLuckGiftResultInfo.getGift().getUrl(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					int index = builder.toString().indexOf("icon");
					int endIndex = index + "icon".length();
					// The image covers the four placeholder characters, scaled to a dip_height_2
					// square; with no bitmap the placeholder is deleted so the text reads without
					// it.
					if (loadedImage != null) {
						int dimension = mContext.getResources()
								.getDimensionPixelSize(R.dimen.dip_height_2);
						Bitmap bitmap = BitmapUtil.scaleBitmap(
								loadedImage, dimension, dimension);
						ImageSpan span = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
						builder.setSpan(span, index, endIndex,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						builder.replace(index, endIndex, "");
					}
					mGiftShowListener.showLuckGiftResult(builder);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

		}

	}

	public static Gift getSelectGift() {
		return sGift;
	}

	/**
	 * Adds one bold TextView per gift type to ll, tagged with its index so
	 * GiftTitleOnClickListener can read it. The tab at giftTitleLocation is drawn as selected. The
	 * pager is then filled with type 0's gifts, with i equal to typeCount after the loop.
	 */
	private void initGiftTitle(HorizontalScrollView hsv, LinearLayout ll) {
		if (mGiftInfo != null) {
			int typeCount = mGiftInfo.getGiftCount();
			// Pulls an out-of-range index back to the last tab; for example, 7 with 6 types
			// becomes 5.
			if (giftTitleLocation > typeCount) {
				giftTitleLocation = typeCount - 1;
			}
			GiftTitleOnClickListener l = new GiftTitleOnClickListener(this, hsv,
					ll);
			int i = 0;
			for (; i < typeCount; i++) {
				TextView textview = new TextView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				params.width = LinearLayout.LayoutParams.FILL_PARENT;
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.gravity = Gravity.CENTER_HORIZONTAL;
				textview.setGravity(Gravity.CENTER);
				textview.setTag(i);
				textview.setTextSize(14f);
				textview.setTypeface(null, Typeface.BOLD);
				textview.setLayoutParams(params);
				textview.setClickable(true);
				textview.setPadding(20, 5, 20, 5);
				textview.setText(mGiftInfo.getTypeById(i).getName());
				textview.setOnClickListener(l);
				if (giftTitleLocation == i) {
					textview.setBackgroundResource(R.color.type_item_bg_over);
					textview.setTextColor(mContext.getResources().getColor(
							R.color.white));
				} else {
					textview.setBackgroundResource(R.color.white);
					textview.setTextColor(mContext.getResources().getColor(
							R.color.phone_room_text_silver));
				}
				ll.addView(textview);
			}
			// A HorizontalScrollView holds a single child, so any earlier strip is removed before
			// ll is added.
			hsv.removeAllViews();
			hsv.addView(ll);
			firstInitGift = false;
			mGiftScroller.initViewPager(mGiftInfo.getGiftByType(0), false, i, 0);
		}
	}

	private void initHandler() {
		// Receives SendGiftCallback messages: what 0 for success, with an optional lucky result in
		// obj, and -1 for failure, with the errorcode in arg1 and the text in obj.
		mHandler2 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:// 礼物发送成功
					if (msg.obj != null) {
						LuckGiftResultInfo mLuckGiftResultInfo = (LuckGiftResultInfo) msg.obj;
						combinGiftResult(mLuckGiftResultInfo);
					}
					ToastUtils
							.showToast(mContext, "礼物发送成功");
					// On the last tab the bag contents are reloaded; in every success case a
					// user-info request follows, and its reply refreshes the balance through
					// loadComplete.
					if (giftTitleLocation == mGiftInfo.getTypeCount() - 1) {
						GiftManager.getInstance(aQuery).loadBags(
								mLoginUser);
					}
					ShowApi.getMyIshow(aQuery, REQ_USER_INFO, mLoginUser
							.getUser_hex(), GiftShow.this);
					break;
				case -1:
					// An errorcode of -2 opens the recharge dialog, which requires mContext to be
					// a LiveRoomActivity; any other failure shows the server message as a toast.
					if(msg.arg1==-2){
						((LiveRoomActivity)mContext).showRechargeDialog();
					}else
					ToastUtils.showToast(mContext, (String) msg.obj);
					break;

				default:
					break;
				}
			};
		};
		mHandler3 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					// Gift lists are replaced only when both exist, but clearGift re-renders the
					// current tab in either case.
					if (GiftCache.giftLists != null && mGiftInfo != null) {
						mGiftInfo.setGift(GiftCache.giftLists);
					}
					clearGift();
					break;
				}
			};
		};
	}

	/**
	 * Fills two parallel lists: the labels returned for display and numberGiftList with their
	 * counts. There are five plain counts (1, 5, 10, 50, 100) and then nine templates (50 to
	 * 3344), 14 rows in all. For example, row 5 shows the "V" template and maps to 50.
	 * numberGiftList is recreated on each call.
	 */
	private ArrayList<String> initTemplateBeans() {
		{
			numberGiftList = new ArrayList<String>();
			mTemplateBeans = new ArrayList<GiftTemplateBean>();
			GiftTemplateBean bean = new GiftTemplateBean();
			bean.setName("V");
			bean.setNum(50);
			mTemplateBeans.add(bean);
			GiftTemplateBean bean7 = new GiftTemplateBean();
			bean7.setName("56");
			bean7.setNum(56);
			mTemplateBeans.add(bean7);
			GiftTemplateBean bean2 = new GiftTemplateBean();
			bean2.setName("心");
			bean2.setNum(99);
			mTemplateBeans.add(bean2);
			GiftTemplateBean bean5 = new GiftTemplateBean();
			bean5.setName("笑脸");
			bean5.setNum(100);
			mTemplateBeans.add(bean5);
			GiftTemplateBean bean3 = new GiftTemplateBean();
			bean3.setName("LOVE");
			bean3.setNum(300);
			mTemplateBeans.add(bean3);
			GiftTemplateBean bean4 = new GiftTemplateBean();
			bean4.setName("爱之箭");
			bean4.setNum(520);
			mTemplateBeans.add(bean4);
			GiftTemplateBean bean6 = new GiftTemplateBean();
			bean6.setName("比翼双飞");
			bean6.setNum(999);
			mTemplateBeans.add(bean6);
			GiftTemplateBean bean8 = new GiftTemplateBean();
			bean8.setName("一生一世");
			bean8.setNum(1314);
			mTemplateBeans.add(bean8);
			GiftTemplateBean bean9 = new GiftTemplateBean();
			bean9.setName("生生世世");
			bean9.setNum(3344);
			mTemplateBeans.add(bean9);
			ArrayList<String> list = new ArrayList<String>();
			list.add("1个");
			numberGiftList.add("1");
			list.add("5个");
			numberGiftList.add("5");
			list.add("10个");
			numberGiftList.add("10");
			list.add("50个");
			numberGiftList.add("50");
			list.add("100个");
			numberGiftList.add("100");
			for (GiftTemplateBean giftTemplateBean : mTemplateBeans) {
				list.add(giftTemplateBean.toGiftString());
				numberGiftList.add(String.valueOf(giftTemplateBean.getNum()));
			}
			return list;
		}
	}

	/**
	 * True only for gift ids marked by the last open lucky-gift reply.
	 */
	public static boolean isLuckGift(int gid) {
		return luckGiftIdsList.contains(gid);
	}

	@SuppressLint("NewApi")
	final void setTabArrowState() {
		if (mScrollView != null && leftArrowIcon != null
				&& rightArrowIcon != null) {
			int leftState = mScrollView.canScrollHorizontally(-1) ? View.VISIBLE
					: View.INVISIBLE;
			int rightState = mScrollView.canScrollHorizontally(1) ? View.VISIBLE
					: View.INVISIBLE;
			leftArrowIcon.setVisibility(leftState);
			rightArrowIcon.setVisibility(rightState);
		}
	}

	/**
	 * When multiples are not allowed, only a toast is shown. Otherwise the popup is built once and
	 * reused, with its width matching gift_num_edit. With 14 fixed rows its height is always 480
	 * px. It drops down shifted 300 px left.
	 */
	final void showPopGiftNum(boolean isMutiply) {
		if (!isMutiply) {
			ToastUtils.showToast(mContext, "部分礼物只能一次赠送一个");
		} else {
			if (mPopupWindow == null) {
				LayoutInflater layoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View cView = layoutInflater.inflate(
						R.layout.layout_room_gift_list, null);
				ListView listView = (ListView) cView
						.findViewById(R.id.lv_gift_list);
				TmpGiftList = initTemplateBeans();
				String[] mStringArray = TmpGiftList.toArray(new String
						[TmpGiftList.size()]);
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						mContext, R.layout.item_room_gift_list,
						mStringArray);
				listView.setAdapter(arrayAdapter);
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				listView.setOnItemClickListener(new MOnItemClickListener(this,
						0));
				int popheight = TmpGiftList.size() < 5 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: 480;
				mPopupWindow = new PopupWindow(cView, gift_num_edit.getWidth(),
						popheight);
				mPopupWindow
						.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setFocusable(true);
			}
			mPopupWindow.showAsDropDown(gift_num_edit, -300, 0);
		}
	}

	/**
	 * Adding and selecting the anchor makes it the recipient that clearGift shows by default.
	 */
	public void addAnchor(Anchor anchor) {
		mUserSelect.addAnchor(anchor);
		mUserSelect.setAnchor(anchor);
	}

	/**
	 * Restores the recipient label to the selected anchor, so mUserSelect must hold one, and
	 * re-renders the current tab's gifts, passing index -1 for the last tab and 0 otherwise.
	 */
	public void clearGift() {
		// 初始化礼物赠送对象为当前选中的主播
		send_to_edit.setText(mUserSelect.getAnchor().getNickname());
		if (mGiftInfo != null) {
			int index = 0;
			if (giftTitleLocation == mGiftInfo.getTypeCount() - 1) {
				index = -1;
			}
			mGiftScroller.initViewPager(mGiftInfo
					.getGiftByType(giftTitleLocation), false, giftTitleLocation,
					index);
		}
	}

	/**
	 * 获取用户信息
	 */
	public void getUser() {
		// Null when nobody is logged in; the send click then asks for login instead.
		mLoginUser = mWoleApplication.getUserBean();
	}

	/**
	 * Resets the count to 1 and shows the cached balance, if a user is known.
	 */
	public void initData() {
		getUser();
		sNum = 1;
		// 显示当前豆数
		if (mLoginUser != null) {
			cur_mon.setText(mLoginUser.getDou());
		}
	}

	/**
	 * Brings the scroll state up to date before the arrows read it.
	 */
	public void initTabArrowState() {
		if (mScrollView != null) {
			mScrollView.computeScroll();
			setTabArrowState();
		}
	}

	/**
	 * The gift pager gets a third of the screen height; for example, 1920 px gives 640 px.
	 */
	public void initView() {
		mImageLoader = ImageLoader.getInstance();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int gScreenH = dm.heightPixels;
		RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, gScreenH / 3);
		giftViewPage = (ViewPager) mView.findViewById(R.id.scroller);
		giftViewPage.setLayoutParams(pLayoutParams);
		leftArrowIcon = (TextView) mView.findViewById(R.id.left_arrow);
		rightArrowIcon = (TextView) mView.findViewById(R.id.right_arrow);
		mScrollView = (GiftTabScrollView) mView.findViewById(R.id.tab_layout);
		mGiftScroller = (GiftScroller) mView.findViewById(R.id.giftscroller);
		gift_num_edit = (TextView) mView.findViewById(R.id.gift_num_edit);
		gift_num_edit.setOnClickListener(MOnClickListener);
		send_to_edit = (TextView) mView.findViewById(R.id.send_to_edit);
		send_to_edit.setOnClickListener(MOnClickListener);
		send_gift_btn = (TextView) mView.findViewById(R.id.send_gift_btn);
		send_gift_btn.setOnClickListener(MOnClickListener);
		cur_mon = (TextView) mView.findViewById(R.id.cur_mon);
		to_cash = (View) mView.findViewById(R.id.to_cash_text);
		to_cash.setOnClickListener(MOnClickListener);
		mScrollView
				.setOnHorScrollListener(new GiftTabScrollView.OnHorScrollListener() {

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						setTabArrowState();

					}
				});

	}

	/**
	 * A null result means the request failed. REQ_USER_INFO updates the balance label, stores the
	 * user in the application and re-reads mLoginUser. REQ_LUCK_GIFT rebuilds mGiftInfo from
	 * GiftCache on every reply.
	 */
	@Override
	public void loadComplete(Result result) {
		if (result == null) {
			ToastUtils.showNetworkError(mContext);
		} else {
			switch (result.getRequestCode()) {
			case REQ_USER_INFO:
				UserBean userBean = (UserBean) result.getObject();
				cur_mon.setText(userBean.getDou());
				mWoleApplication.setUser(userBean);
				getUser();
				break;
			case REQ_LUCK_GIFT:
				// 获取本地礼物信息
				mGiftInfo = new GiftInfo();
				mGiftInfo.setType(GiftCache.giftTypes);
				mGiftInfo.setGift(GiftCache.giftLists);
				ArrayList<Gift> giftList = new ArrayList<Gift>();
				if (result != null) {
					if (result.getObject() != null) {
						LuckGiftInfo luckInfo = (LuckGiftInfo) result
								.getObject();
						giftList = luckInfo.getList();
						// Lucky gifts are marked and merged only when the reply says is_open is 1
						// and the list is non-empty.
						if (luckInfo.getIs_open() == 1) {
							if (!giftList.isEmpty()) {
								// 标记幸运礼物，并插入第一类礼物的第5个位置
								luckGiftIdsList.clear();
								for (Gift gift : giftList) {
									gift.setLuckGift(true);
									luckGiftIdsList.add(gift.getGid());
								}
								GiftInfo giftInfo = mGiftInfo;
								// The outer list and the first inner list are copied before
								// inserting, so the ArrayLists from GiftCache are not modified.
								// Inserting at 4 needs at least four gifts in the first category.
								// For example, 10 gifts plus 2 lucky ones puts the lucky gifts at
								// positions 4 and 5 and shifts the rest to 6 through 11.
								ArrayList<ArrayList<Gift>> allgiftlist = new ArrayList<ArrayList<Gift>>(
										giftInfo.getGift());
								ArrayList<Gift> gifts = new ArrayList<Gift>(allgiftlist.get(0));
								allgiftlist.set(0, gifts);
								giftInfo.setGift(allgiftlist);
								gifts.addAll(4, luckInfo.getList());
							}
						}
					}

				}

				break;
			}
		}
	}

	/**
	 * Changes only the label; the selection inside mUserSelect is unchanged.
	 */
	public void setChoiceUser(Anchor anchor) {
		send_to_edit.setText(anchor.getNickname());
	}

	public void setGift_num_edit() {
		gift_num_edit.setText("1");
	}

	public void setRoomAnchor(Anchor mRoomAnchor) {
		this.mRoomAnchor = mRoomAnchor;
	}

	/**
	 * Until mGiftInfo exists, the tab strip is not built, so later calls retry. If a user is
	 * logged in, each call also refreshes the balance.
	 */
	public void showGift() {
		if (firstInitGift) {
			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.HORIZONTAL);
				initGiftTitle(
						mScrollView, ll);
		}
		if (mLoginUser != null) {
			ShowApi.getMyIshow(aQuery, REQ_USER_INFO, ShowApi.getUserHex(),
					this);
		}
	}

	/**
	 * Total is price times the count in gift_num_edit; for example, 10 dou times 5 gives "总计：50豆".
	 * Needs a selected gift and numeric text.
	 */
	public void sumMoney() {
		total_mon.setText("总计："
				+ (sGift.getDou() * Integer.valueOf(gift_num_edit.getText()
				.toString()).intValue()) + "豆");
	}
}
