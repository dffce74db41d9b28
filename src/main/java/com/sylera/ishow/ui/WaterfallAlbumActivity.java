/*
 * Shows the photo wall as a swipeable full-screen pager that opens on the post whose msg_id came
 * in the intent. It lets the user like, comment on, or send flowers or gifts to the shown post,
 * and open its owner's room, profile or album. Every request is given responseListener, a
 * WaterfallResponseListener built on this activity. The handle methods read the JSON replies and
 * update the labels together with currentPhoto. currentPhoto, msgId and roomUserId are set by
 * onPageSelected or by the first showMoods. The gift dialog's choice is kept in selectedGift, and
 * pendingGift holds the default it is reset to.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GiftFlowerDialog;
import com.sylera.ishow.view.GiftFlowerDialog.OnSelectedGiftFlowerDataListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallAlbumActivity extends BaseActivity implements OnClickListener, OnTouchListener, OnSelectedGiftFlowerDataListener {
	Context context;
	private WoleApplication app;
	RelativeLayout topLayout, bottomLayout, topMenuLayout;
	
	
	LinearLayout backLayout, moreInfoLayout;
	LinearLayout topLiveRoomLayout, personWebLayout, personAlbumLayout;
	
	private LinearLayout attentionBtnLayout, praiseBtnLayout;
	private View giftFlowerBtnLayout;
	
	TextView currentPhotoTv, attentionSizeTv, praiseCountTv;
	private TextView totalPhotoTv;
	TextView photoTv, nicknameTv;
	private TextView giftFlowerSizeAddTv;
	TextView giftFlowerSizeTv;
	private ImageView giftFlowerImg;

	private AlbumPhotoPagerAdapter adapter;

	ImageView praiseImg;

	int lastPos = 0;

	/** 存放数据的List **/
	List<AlbumPhotoBean> photos = new ArrayList<>();

	// 加载的数据页数
	int page = 1;
	// 判断是否还有下一页数据
	boolean hasMorePages = true;
	// 判断是否在进行网络请求
	boolean loading = false;
	// 开始触屏X坐标
	private int downX = 0;
	// 滑动距离
	private int swipeDistance = 0;
	// 本次在用第一个相册的索引
	int currentPos = 0;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private ViewPager photoPager;
	AlbumPhotoBean currentPhoto;
	/**
	 * Taken from the intent and only shown as the "/N" label; nothing in this class limits paging
	 * by it.
	 */
	private int totalCount = 0;
	int selectedIndex;
	/**
	 * Only the first showMoods moves the pager to the opened post; later loads keep the current
	 * page.
	 */
	private boolean firstLoad = true;
	String msgId;
	String roomUserId;
	String order = "";

	/**
	 * 离开页面，弹框
	 **/
	private AlertDialog noDataDialog = null;
	// 礼物列表对话框
	private GiftFlowerDialog giftFlowerDialog = null;
	// 礼物请求对象
	private PhotoFlowerRequest giftService = null;
	
	/**
	 * Gift picked in the dialog and sent by onSendGiftFlower; its num also sizes the add animation
	 * after a successful send.
	 */
	private GiftFlowerBean selectedGift = null;
	
	/**
	 * First gift of the last gift list; onGiftFlowerDialogShow restores selectedGift to it, so
	 * each opening starts on the default.
	 */
	private GiftFlowerBean pendingGift = null;
	
	private String linkUrl;

	SnsRequest moodService = null;

	/**
	 * hideMenu and showMenu read it to decide whether to apply their animation.
	 */
	boolean menuShown = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = WoleApplication.getInstance();
		context = this;
		moodService = new SnsRequest();
		Intent it = getIntent();
		moodService = new SnsRequest();
		msgId = it.getStringExtra("msg_id");
		page = it.getIntExtra("page", 1);
		order = it.getStringExtra("order");
		int position = it.getIntExtra("position", 1);
		// If the opened item falls in the last four slots of its page of 18, one more page is
		// loaded too, e.g. page 1 with position 15 gives 18 - 15 = 3, so page becomes 2.
		if (page * 18 - position <= 4 && page * 18 - position > 0) {
			page++;
		}
		// The last argument is page * 18 (36 in the example above); 445 is the same id that
		// handleMoodList passes to parseSnsIndex when reading the reply.
		moodService.requestPhotoWall(445, responseListener, "1", "1", order, String.valueOf(page * 18));
		DialogUtil.showLoading(context);
		
		// Created before the gift list arrives, so the gift button has a dialog to show even
		// before handleGiftInfo fills it.
		giftFlowerDialog = new GiftFlowerDialog(context);
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.anchor_default).showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(R.drawable.anchor_default).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		giftService = new PhotoFlowerRequest();
		// Loads the gift list and the dou balance; handleGiftInfo fills the dialog from the reply.
		giftService.getPhotoFlowerInit(444, responseListener);
	}

	@Override
	public void initViews() {

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waterfall_album);
		topLayout = (RelativeLayout) findViewById(R.id.rLayout_top);
		bottomLayout = (RelativeLayout) findViewById(R.id.rLayout_bottom);
		photoPager = (ViewPager) findViewById(R.id.vp);
		photoPager.setOnTouchListener(this);
		backLayout = (LinearLayout) findViewById(R.id.lLayout_back);
		backLayout.setOnClickListener(this);
		topMenuLayout = (RelativeLayout) findViewById(R.id.top_more_menu);
		moreInfoLayout = (LinearLayout) findViewById(R.id.more_info_ll);
		moreInfoLayout.setOnClickListener(this);
		
		// 礼物，鲜花
		giftFlowerBtnLayout = findViewById(R.id.gift_flower_btn_ll);
		giftFlowerImg = (ImageView) findViewById(R.id.gift_flower_img);
		giftFlowerSizeTv = (TextView) findViewById(R.id.gift_flower_size);
		giftFlowerSizeAddTv = (TextView) findViewById(R.id.gift_flower_size_add);
		giftFlowerBtnLayout.setOnClickListener(this);

		topLiveRoomLayout = (LinearLayout) findViewById(R.id.top_liveroom_ll);
		personWebLayout = (LinearLayout) findViewById(R.id.top_person_web_ll);
		personAlbumLayout = (LinearLayout) findViewById(R.id.ll_top_person_album);
		topLiveRoomLayout.setOnClickListener(this);
		personWebLayout.setOnClickListener(this);
		personAlbumLayout.setOnClickListener(this);

		attentionBtnLayout = (LinearLayout) findViewById(R.id.attention_btn_ll);
		praiseBtnLayout = (LinearLayout) findViewById(R.id.praise_btn_ll);
		attentionBtnLayout.setOnClickListener(this);
		praiseBtnLayout.setOnClickListener(this);

		currentPhotoTv = (TextView) findViewById(R.id.current_photo);
		totalPhotoTv = (TextView) findViewById(R.id.total_photo_size);
		praiseImg = (ImageView) findViewById(R.id.praise_img);
		attentionSizeTv = (TextView) findViewById(R.id.attention_size);
		praiseCountTv = (TextView) findViewById(R.id.praise_size);

		totalCount = getIntent().getIntExtra("totalCount", 0);
		totalPhotoTv.setText("/" + totalCount);
		// currentPos is still 0 here, so the counter starts at 1 until a page is selected or the
		// first load fills it.
		currentPhotoTv.setText(String.valueOf(currentPos + 1));

		roomUserId = getIntent().getStringExtra("room_user_id");
		nicknameTv = (TextView) findViewById(R.id.nickname);

		photoTv = (TextView) findViewById(R.id.photo_tv);

		adapter = new AlbumPhotoPagerAdapter(this, photos, this);
		photoPager.setPageMargin(30);
		photoPager.setAdapter(adapter);
		photoPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// The comment count, msgId, roomUserId, currentPos and flower count follow the
				// selected photo, so comments, flowers and the profile go to its owner.
				currentPhoto = photos.get(index);
				attentionSizeTv.setText(currentPhoto.getCmt_count());
				msgId = currentPhoto.getMsg_id();
				roomUserId = currentPhoto.getUser_id();
				currentPos = index;
				giftFlowerSizeTv.setText(currentPhoto.getFlower_num() + "");
				currentPhotoTv.setText(String.valueOf(index + 1));
				nicknameTv.setText(currentPhoto.getNickname() + "");
				praiseCountTv.setText(currentPhoto.getLike_count());
				SpannableStringBuilder sb = EmoticonHelper.spanWithWhiteEmoticons(currentPhoto.getText() + "", WaterfallAlbumActivity.this);
				photoTv.setText(sb);
				if ("0".equals(currentPhoto.getIs_like())) {
					praiseImg.setImageResource(R.drawable.praise_off);
				} else {
					praiseImg.setImageResource(R.drawable.praise_on);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1111 is the request code that openRechargePage uses, so returning from a successful
		// recharge reloads the gift info and, with it, the shown balance.
		if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
			giftService.getPhotoFlowerInit(444, responseListener);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.lLayout_back:
			finish();
			break;
		// 顶部菜单显示和隐藏
		case R.id.more_info_ll:
			if (null != topMenuLayout) {
				// Toggles the top menu by its current visibility and runs the matching animation
				// helper.
				if (topMenuLayout.isShown()) {
					topMenuLayout.setVisibility(View.GONE);
					hideMenu();
				} else {
					topMenuLayout.setVisibility(View.VISIBLE);
					showMenu();
				}
			}
			break;
		// 直播间
		case R.id.top_liveroom_ll:
			Intent roomIntent = new Intent(WaterfallAlbumActivity.this, LiveRoomActivity.class);
			roomIntent.putExtra("anchorid", roomUserId);
			startActivity(roomIntent);
			break;
		// 个人信息
		case R.id.top_person_web_ll:
			Intent intent = new Intent(WaterfallAlbumActivity.this, NewAnchorInfoActivity.class);
            intent.putExtra("common_key", roomUserId);
            startActivity(intent);
			break;
		// 送花／送礼 按钮
		case R.id.gift_flower_btn_ll:
			if (null != giftFlowerDialog) {
				giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
				giftFlowerDialog.show();
			}
			break;
		// 评论
		case R.id.attention_btn_ll:
			Anchor anchor = new Anchor();
			anchor.setUser_id(roomUserId);
			Intent dynamicCommentIntent = new Intent();
			dynamicCommentIntent.setClass(context, AnchorDynamicCommentActivity.class);
			dynamicCommentIntent.putExtra("userId", roomUserId);
			dynamicCommentIntent.putExtra("msgId", msgId);
			startActivity(dynamicCommentIntent);
			break;
		// 点赞
		case R.id.praise_btn_ll:
			// There is nothing to like until a page of photos has been shown.
			if (currentPhoto == null) {
				break;
			}
			// A post whose is_like is "0" is sent as request 111 with flag 1; any other value,
			// i.e. an already liked post, is sent as request 222 with flag 2.
			int isLike = 1;
			int actionType = 111;
			// 判断是否已经赞过
			if (!"0".equals(currentPhoto.getIs_like())) {
				actionType = 222;
				isLike = 2;
			}
			// A logged-out user gets the login prompt instead of a request.
			if (app.isLoggedIn()) {
				moodService.requestMsgLike(actionType, responseListener, currentPhoto.getMsg_id(), currentPhoto.getUser_id(), String.valueOf(isLike));
			} else {
				showLoginDialog();
			}
			break;
		case R.id.ll_top_person_album:
			Intent intent2 = new Intent(WaterfallAlbumActivity.this, AlbumActivity.class);
			intent2.putExtra("room_user_id", roomUserId);
			intent2.putExtra("msg_id", msgId);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

	/**
	 * 隐藏顶部菜单的动画
	 */
	final void hideMenu() {
		// The animation is applied only when menuShown is false; the listener is attached to the
		// loaded animation in either case.
		Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_menu_out);
		if (!menuShown) {
			topMenuLayout.setAnimation(hideAnimation);
		}
		hideAnimation.setAnimationListener(new WaterfallAnimationListener(this));
	}

	/**
	 * 显示顶部菜单的动画
	 */
	final void showMenu() {
		// Mirror of hideMenu: the animation is applied only when menuShown is true.
		Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.top_in);
		if (menuShown) {
			topMenuLayout.setAnimation(showAnimation);
		}
		showAnimation.setAnimationListener(new MenuShowAnimationListener(this));
	}
	
	@Override
	public void onSendGiftFlower() {
		// Sends the selected gift to the current photo's owner and post only when a gift, a photo
		// and a login are all present; a logged-in user with no gift or photo gets no feedback.
		if (null != selectedGift && null != currentPhoto && app.isLoggedIn()) {
			// 送花／送礼
			giftService.sendPhotoFlower(333, currentPhoto.getUser_id(), currentPhoto.getMsg_id(), selectedGift, responseListener);
		} else if (!app.isLoggedIn()) {
			showLoginDialog();
		}
	}

	final void handleLikeResult(JSONObject json) {
		// errorcode 1 means success; any other value, including a missing field that optInt reads
		// as 0, shows the failure toast.
		int errorcode = json.optInt("errorcode");
		if (errorcode == 1) {
			praiseImg.setImageResource(R.drawable.praise_on);
			// The new count is derived from the label text, e.g. "5" becomes "6" and an empty
			// label becomes "1"; it is then written back to currentPhoto so revisiting the page
			// shows it.
			String countStr = praiseCountTv.getText().toString();
			String count = "";
			if (TextUtils.isEmpty(countStr)) {
				count = "1";
			} else {
				int countInt = Integer.valueOf(countStr);
				count = String.valueOf(countInt + 1);
			}
			praiseCountTv.setText(count);
			currentPhoto.setIs_like("1");
			currentPhoto.setLike_count(count);
			ToastUtils.showToast(context, "点赞成功");
		} else {
			ToastUtils.showToast(context, "点赞失败");
		}
	}

	final void handleUnlikeResult(JSONObject json) {
		int errorcode = json.optInt("errorcode");
		if (errorcode == 1) {
			praiseImg.setImageResource(R.drawable.praise_off);
			// Same as handleLikeResult in reverse: "5" becomes "4" and an empty label becomes "0".
			String countStr = praiseCountTv.getText().toString();
			String count = "";
			if (TextUtils.isEmpty(countStr)) {
				count = "0";
			} else {
				int countInt = Integer.valueOf(countStr);
				count = String.valueOf(countInt - 1);
			}
			currentPhoto.setIs_like("0");
			praiseCountTv.setText(count);
			currentPhoto.setLike_count(count);
			ToastUtils.showToast(context, "取消点赞成功");
		} else {
			ToastUtils.showToast(context, "取消点赞失败");
		}
	}
	
	final void handleFlowerResult(JSONObject json) {
		int errorcode = json.optInt("errorcode");
		// -2 asks the user to recharge; 1 takes the photo's new flower total and the remaining dou
		// from the reply; other codes are ignored.
		if (errorcode == -2) {
			// 弹窗提示充值。
			showRechargeDialog();
		} else if (errorcode == 1) { // 刷新，账户余额。
			String dou = json.optString("dou");
			int number = json.optInt("flower_num");
			if (null != giftFlowerSizeTv) {
				// 刷新鲜花数,并做动画
				giftFlowerSizeTv.setText(new StringBuilder(String.valueOf(number)).toString());
				// The animation shows the amount of the gift just sent, taken from selectedGift,
				// next to the new total stored on currentPhoto.
				GiftFlowerView view = new GiftFlowerView(giftFlowerSizeAddTv, context, selectedGift.getNum());
				currentPhoto.setFlower_num(number);
				view.playAddAnimation();
			}
			// 更新余额
			if (null != giftFlowerDialog) {
				giftFlowerDialog.setUserDou(new StringBuilder(String.valueOf(dou)).toString());
			}
		}
	}
	
	public void showRechargeDialog() {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("您的豆余额不足，现在去充值").setPositiveButton("充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openRechargePage();
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Started for result with 1111, so onActivityResult can reload the balance when the recharge
	 * page returns RESULT_OK.
	 */
	public void openRechargePage() {
		Intent intent = new Intent(this, PayWebViewActivity.class);
		intent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
		startActivityForResult(intent, 1111);
	}


	void handleGiftInfo(JSONObject json) {
		// Only a reply with errorcode 1 and a non-empty desc array is used; the gift object's url,
		// price, name and id are passed to parseGiftFlowers together with that array.
		int code = json.optInt("errorcode");
		if (code == 1) {
			JSONArray flowersArray = json.optJSONArray("desc");
			if (null != flowersArray && flowersArray.length() > 0) {
				String userDou = json.optString("dou");
				JSONObject giftJson = json.optJSONObject("gift");
				String giftBaseUrl = giftJson.optString("url");
				int giftNeedDou = giftJson.optInt("dou");
				String giftName = giftJson.optString("gname");
				String giftBaseId = giftJson.optString("gid");
				// 解释鲜花集合数据。
				GiftFlowerView flowerUtil = new GiftFlowerView(context);
				// 礼物列表
				LinkedList<GiftFlowerBean> giftFlowers = flowerUtil.parseGiftFlowers(flowersArray, giftBaseUrl, giftNeedDou, giftName,
						giftBaseId);
				// 默认现在选中的是第一个
				selectedGift = giftFlowers.get(0);
				// Keeps the default so each later opening of the dialog can return to it.
				pendingGift = selectedGift;

				if (null == giftFlowerDialog) {
					giftFlowerDialog = new GiftFlowerDialog(context);
				}
				// show_link and link_title drive the dialog's activity button; linkUrl is kept for
				// goToGiftActivityWebView, which does nothing while it is empty.
				String txt = json.optString("link_title");
				int is_show = json.optInt("show_link");
				linkUrl = json.optString("link_url");
				/** 设置是否显示活动按钮。 **/
				giftFlowerDialog.setActivityName(is_show, new StringBuilder(String.valueOf(txt)).toString());
				giftFlowerDialog.setGiftFlowerList(giftFlowers);
				// 默认显示第一个礼物的单价
				giftFlowerDialog.setFlowerPriceCount(new StringBuilder(String.valueOf(selectedGift.getFlower_price())).toString());
				giftFlowerDialog.setUserDou(new StringBuilder(String.valueOf(userDou)).toString());
				giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
			}
		}
	}

	/**
	 * 活动页面
	 */
	@Override
	public void goToGiftActivityWebView() {
		if (!TextUtils.isEmpty(linkUrl)) {
			Intent intent = new Intent(context, AdsWebViewActivity.class);
			intent.putExtra("url", linkUrl);
			intent.putExtra("titleName", "活动详情");
			startActivity(intent);
		}
	}

	
	/**
	 * Shared prompt for liking and gifting while logged out; the login screen is started without a
	 * result code, so nothing here reruns the action.
	 */
	private void showLoginDialog() {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("登录后才能操作").setPositiveButton("登录", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent login = new Intent(context, LoginActivity.class);
				startActivity(login);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录触屏的开始X坐标
			downX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			// Positive when the finger moved right, e.g. down at 100 and up at 450 gives 350.
			swipeDistance = (int) event.getRawX() - downX;
			break;
		}
		// A right swipe longer than 300 pixels closes the screen once no further pages are
		// expected.
		if (swipeDistance > 300 && !hasMorePages) {
			finish();
		}

		// Returning false leaves every touch to the ViewPager, so paging still works.
		return false;
	}

	@Override
	public void onGiftFlowerDialogDismiss() {
		if (null != giftFlowerImg) {
			giftFlowerImg.setImageResource(R.drawable.flower_off);
		}
	}

	/**
	 * Each time the dialog shows, the icon lights up and the selection returns to pendingGift,
	 * dropping any choice left from the last opening.
	 */
	@Override
	public void onGiftFlowerDialogShow() {
		if (null != giftFlowerImg) {
			giftFlowerImg.setImageResource(R.drawable.flower_on);
		}
		// 恢复为默认选中的礼物
		selectedGift = pendingGift;
		if (null != giftFlowerDialog && null != selectedGift) {
			giftFlowerDialog.setFlowerPriceCount(new StringBuilder(String.valueOf(selectedGift.getFlower_price())).toString());
		}
	}

	@Override
	public void setSelectedData(GiftFlowerBean selectData) {
		// Called as the user picks a gift; the price label follows the pick.
		selectedGift = selectData;
		if (null != giftFlowerDialog) {
			giftFlowerDialog.setFlowerPriceCount(new StringBuilder(String.valueOf(selectData.getFlower_price())).toString());
		}
	}
	

	/**
	 * Field initializers run at construction, so this listener is ready before onCreate issues its
	 * first request.
	 */
	RequestCallback responseListener = new WaterfallResponseListener(this);

	final void handleMoodList(JSONObject json) {
		Result<ArrayList<SnsMood>> result = moodService.parseSnsIndex(445, json);
		// Hides the loading spinner that onCreate showed, whatever the reply.
		DialogUtil.dismissLoading();
		// On an empty pager, a null result or an empty page shows "no data" with
		// WaterfallExitListener; with photos already shown, null gives a network toast and an
		// empty page gives the "no more data" dialog with WaterfallBackListener.
		if (result == null && adapter.getCount() == 0) {
			new AlertDialog.Builder(context).setTitle("提示").setMessage("没有数据").setPositiveButton("确定", new WaterfallExitListener(this)).show();
		} else {
			if (result == null) {
				ToastUtils.showNetworkError(context);
			} else {
				if (result.getObject().size() == 0) {
					if (adapter.getCount() == 0) {
						new AlertDialog.Builder(context).setTitle("提示").setMessage("没有数据")
								.setPositiveButton("确定", new WaterfallExitListener(this)).show();
					} else {
						noDataDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("没有更多数据")
								.setPositiveButton("确定", new WaterfallBackListener(this)).create();
						if (null != noDataDialog && !noDataDialog.isShowing()) {
							noDataDialog.show();
						}
					}
				} else {
					// result.getId() above 1 marks more pages; otherwise hasMorePages is cleared,
					// which enables swipe-to-close in onTouch.
					if (result.getId() > 1) {
						hasMorePages = true;
					} else {
						hasMorePages = false;
					}
					showMoods(result.getObject());
				}
			}
		}

	}

	private void showMoods(List<SnsMood> moods) {
		// Each mood becomes a new AlbumPhotoBean, with its counts turned into strings and a null
		// or empty text stored as "".
		List<AlbumPhotoBean> photos_used = new LinkedList<AlbumPhotoBean>();
		int index = 0;
		int count = 0;
		for (SnsMood bean : moods) {
			AlbumPhotoBean mPhoto = new AlbumPhotoBean();
			mPhoto.setImg(bean.getImg());
			mPhoto.setMsg_id(bean.getMsg_id());
			mPhoto.setUser_id(bean.getUser_id());
			mPhoto.setCmt_count(bean.getCmt_count() + "");
			mPhoto.setNickname(bean.getNickname());
			mPhoto.setFlower_num(bean.getFlower_num());
			if (TextUtils.isEmpty(bean.getText())) {
				mPhoto.setText("");
			} else {
				mPhoto.setText(bean.getText());
			}
			mPhoto.setIs_like(bean.getIs_like() + "");
			mPhoto.setLike_count(bean.getLike_count() + "");
			// index ends at the position of the post matching msgId, because count grows only on
			// non-matching posts; e.g. a match as the third item gives index 2, and no match
			// leaves index 0.
			if (msgId.equals(bean.getMsg_id())) {
				index = count;
			} else {
				count++;
			}
			photos_used.add(mPhoto);
		}
		adapter.setPhotos(photos_used);
		adapter.notifyDataSetChanged();
		if (firstLoad) {
			photoPager.setCurrentItem(index);
			currentPhoto = photos_used.get(index);
			// Only index 0 fills the labels here; for any other index they are filled by
			// onPageSelected.
			if (index == 0) {
				attentionSizeTv.setText(currentPhoto.getCmt_count());
				msgId = currentPhoto.getMsg_id();
				roomUserId = currentPhoto.getUser_id();
				currentPos = index;
				giftFlowerSizeTv.setText(currentPhoto.getFlower_num() + "");
				currentPhotoTv.setText(String.valueOf(index + 1));
				nicknameTv.setText(currentPhoto.getNickname() + "");
				praiseCountTv.setText(currentPhoto.getLike_count());
				SpannableStringBuilder sb = EmoticonHelper.spanWithWhiteEmoticons(currentPhoto.getText() + "", this);
				photoTv.setText(sb);
				if ("0".equals(currentPhoto.getIs_like())) {
					praiseImg.setImageResource(R.drawable.praise_off);
				} else {
					praiseImg.setImageResource(R.drawable.praise_on);
				}
			}

			firstLoad = false;
		}
		page++;
	}
}
