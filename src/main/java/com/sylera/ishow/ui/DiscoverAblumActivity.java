/*
 * Shows a swipeable album of photos passed in through the launching Intent and mirrors the current
 * photo's like, flower and comment counts in the bottom bar. initData reads the "list" and "pos"
 * extras, fills the ViewPager and seeds currentPhoto. The shared currentPhoto object is what every
 * button acts on. onPraiseResult and onGiftFlowerResult take the server's JSON replies and write
 * the new counts into both the views and currentPhoto. Gift choices arrive from GiftFlowerDialog
 * through the listener methods into selectedGift. On back, the list, with any changed PhotoMessage
 * objects, is returned to the caller with RESULT_OK.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.PhotoMessage;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GiftFlowerDialog;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 秀场发现专辑照片浏览.
 */
public class DiscoverAblumActivity  extends BaseActivity implements
View.OnClickListener, GiftFlowerDialog.OnSelectedGiftFlowerDataListener {

	// 赠送礼物模块
	private PhotoFlowerRequest giftModel = null;
	/**
	 * Passed as the request code of the gift-init request made in initModel.
	 */
	private final int loginRequestCode = 444;

	List<PhotoMessage> photoList;// 图片列表.
	PhotoPagerAdapter pagerAdapter;
	private ImageView giftFlowerImg;
	ImageView praiseImg;

	// 规定礼物
	GiftFlowerBean selectedGift = null;// 被选礼物
	/**
	 * Copied into selectedGift each time the gift dialog opens, so every opening starts from this
	 * gift rather than the one picked last time.
	 */
	GiftFlowerBean pendingGift = null;// 提交礼物

	private RelativeLayout topMoreMenu;// 顶部菜单容器布局.
	/**
	 * Decides whether showTopMenu or hideTopMenu attaches its animation to the menu.
	 */
	boolean menuClosed = true;// 是否关闭过.
	boolean menuOpen = false;// 是否打开过.
	private View giftFlowerBtnLl;// 礼物按钮.
	GiftFlowerDialog giftFlowerDialog = null;// 礼物窗口.

	TextView totalPhotoSizeTv, currentPhotoTv, giftFlowerSizeTv;// 当前图片位置.

	LinkedList<GiftFlowerBean> giftFlowerList;
	String activityUrl;
	String roomId;
	PhotoMessage currentPhoto;// 选中的相片信息.
	
	LinearLayout llTopPersonAlbum;//个人相册
	LinearLayout topLiveroomLl;// 直播间LinearLayout
	LinearLayout topPersonWebLl;// 个人web页LinearLayout

	LinearLayout attentionBtnLl;// 评论
	LinearLayout praiseBtnLl;// 点赞
	LinearLayout lLayoutBack;// 返回
	LinearLayout moreInfoLl;// 更多

	RelativeLayout rLayoutTop;// 头部信息容器.
	RelativeLayout rLayoutBottom;// 底部信息容器.

	private ViewPager viewPager;// 图片浏览器.
	String albumId;

	TextView giftFlowerSizeAddTv;
	TextView praiseSizeTv;// 点赞数量文本.
	TextView attentionSizeTv;// 评论数量文本.
	
	/**
	 * Also passed as the request code to requestMsgLike, and read again in onPraiseResult to
	 * decide which way to change the count.
	 */
	int praiseAction;// 111-点赞,222-取消赞操作
	int startPosition;// 头部开始显示的图片位置.
	int position;// 目前显示的图片位置.

	private SnsRequest praiseService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the gift-init request is issued before the base class's
		// setup.
		initModel();
		super.onCreate(savedInstanceState);
	}

	// 初始化数据.
	private void initModel() {
		giftModel = new PhotoFlowerRequest();
		
		giftModel.getPhotoFlowerInit(loginRequestCode, new DiscoverAlbumDetailCallback(this));
	}

	final void requestGiftInfo(JSONObject json) {
		// Hands the request JSON to ApiClient with a GiftFlowerTaskCallback bound to this
		// activity.
		ApiClient.execute(new GiftFlowerTaskCallback(this), json);
	}

	final void onGiftFlowerResult(JSONObject data) {
		String dou;
		// Only two codes are acted on: -2 opens the recharge dialog and 1 applies the result. Any
		// other code is ignored without a message.
		int errorCode = data.optInt("errorcode");
		if (errorCode == -2) {
			showRechargeDialog();
		} else if (errorCode == 1) {
			dou = data.optString("dou");
			int flowerNum = data.optInt("flower_num");
			if (giftFlowerSizeTv != null) {
				// The server's flower_num replaces the shown count rather than being added to it,
				// so a reply of 12 shows "12" whatever was displayed before.
				giftFlowerSizeTv.setText(flowerNum + "");
				// 增加送礼动画.
				GiftFlowerView numView = new GiftFlowerView(giftFlowerSizeAddTv,
						mActivity, selectedGift.getNum());
				// Keeps currentPhoto in step with the view, so paging back to this photo, or
				// returning the list on back, still shows 12. The animation above reads
				// selectedGift, so selectedGift must be non-null when a success arrives.
				currentPhoto.setFlowerNum(flowerNum);
				numView.playAddAnimation();
			}
			if (giftFlowerDialog != null) { // 余额变动
				// dou is the new balance from the same reply, shown in the open gift dialog.
				giftFlowerDialog.setUserDou(dou + "");
			}
		}
	}

	
	/**
	 * Writes into views bound by initViews, so it must run after they are found. If the "list"
	 * extra is null, or "pos" (default 0) is outside the list, this throws.
	 */
	private void initData() {
		Intent intent = getIntent();
		startPosition = intent.getIntExtra("pos", 0);
		photoList = (List<PhotoMessage>) intent.getSerializableExtra("list");
		pagerAdapter = new PhotoPagerAdapter(this, this, photoList);
		viewPager.setAdapter(pagerAdapter);
		totalPhotoSizeTv.setText("/" + photoList.size());

		findViewById(R.id.lLayout_back).setOnClickListener(new DiscoverAlbumOkListener(this));
		viewPager.setOnPageChangeListener(new DiscoverAlbumPageChangeListener(this));
		viewPager.setCurrentItem(startPosition);

		// currentPhoto is set directly here rather than left to the page-change listener
		// registered above.
		currentPhoto = photoList.get(startPosition);
		currentPhotoTv.setText(String.valueOf(startPosition + 1));
		praiseSizeTv.setText(String.valueOf(currentPhoto.getIsLike()));
		// An isLike of 0 shows the off icon. Any other value shows the on icon.
		if (currentPhoto.getIsLike() == 0) {
			praiseImg.setImageResource(R.drawable.praise_off);
		} else {
			praiseImg.setImageResource(R.drawable.praise_on);
		}
		
		giftFlowerSizeTv.setText(String.valueOf(currentPhoto.getFlowerNum()));
		attentionSizeTv.setText(String.valueOf(currentPhoto.getCmtCount()));//评论
		praiseSizeTv.setText(String.valueOf(currentPhoto.getLikeCount()));//点赞
	}

	
	/**
	 * Success is errorcode 1. The new count is derived from the text on screen: "5" becomes "6" on
	 * a like and "4" on an unlike. An empty text becomes "1" or "0". Text that is not a number
	 * makes Integer.valueOf throw.
	 */
	final void onPraiseResult(JSONObject data) {
		int errorCode = data.optInt("errorcode");
		String praiseNum;
		if (errorCode == 1) {
			if (praiseAction == 111) {
				praiseImg.setImageResource(R.drawable.praise_on);
				praiseNum = praiseSizeTv.getText().toString();
				if (TextUtils.isEmpty(praiseNum)) {
					praiseNum = "1";
				} else {
					praiseNum = (Integer.valueOf(praiseNum) + 1) + "";
				}
				praiseSizeTv.setText(praiseNum);
				
				// The like state and count are stored back in currentPhoto so they survive paging
				// and reach the caller on back.
				currentPhoto.setIsLike(1);
				currentPhoto.setLikeCount(Integer.valueOf(praiseNum));
				ToastUtils.showToast(mActivity, "点赞成功");
			} else {
				praiseImg.setImageResource(R.drawable.praise_off);
				praiseNum = praiseSizeTv.getText().toString();
				if (TextUtils.isEmpty(praiseNum)) {
					praiseNum = "0";
				} else {
					praiseNum = (Integer.valueOf(praiseNum) - 1) + "";
				}
				currentPhoto.setIsLike(0);
				praiseSizeTv.setText(praiseNum);
				currentPhoto.setLikeCount(Integer.valueOf(praiseNum));
				ToastUtils.showToast(mActivity, "取消点赞成功");
			}
		} else {
			if (praiseAction == 111) {
				ToastUtils.showToast(mActivity, "点赞失败");
			} else {
				ToastUtils.showToast(mActivity, "取消点赞失败");
			}
		}
	}

	
	final void showTopMenu() {
		Animation show = AnimationUtils.loadAnimation(this, R.anim.top_in);
		// The same Animation object gets its listener afterwards, before it is drawn, so the
		// listener still sees its events.
		if (menuClosed) {
			topMoreMenu.setAnimation(show);
		}
		show.setAnimationListener(new AnimationEndShowListener(this));
	}

	final void hideTopMenu() {
		Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_menu_out);
		if (!menuClosed) {
			topMoreMenu.setAnimation(hide);
		}
		hide.setAnimationListener(new AnimationEndHideListener(this));
	}
	

	public void showRechargeDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("您的豆余额不足，现在去充值")
		.setPositiveButton("充值", new DiscoverAlbumClickListener(this))
		.setNegativeButton("取消", new DiscoverAlbumDismissListener(this)).show();
	}

	
	public void openPayPage() {
		Intent intent = new Intent(this, PayWebViewActivity.class);
		intent.putExtra("userHex", WoleApplication.getInstance().getUserBean().getUser_hex());
		// Opens the pay page with request code 1111 and passes the logged-in user's hex id.
		startActivityForResult(intent, 1111);
	}

	@Override
	public void goToGiftActivityWebView() {
		// A null or empty activityUrl makes this a no-op.
		if (!TextUtils.isEmpty(activityUrl)) {
			Intent intent = new Intent(mActivity, AdsWebViewActivity.class);
			intent.putExtra("url", activityUrl);//url
			intent.putExtra("titleName", "活动详情");// 活动前头
			startActivity(intent);
		}
	}
	

	private void showLoginDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("登录后才能操作")
		.setPositiveButton("登录", new DiscoverAlbumLoginListener(this))
		.setNegativeButton("取消", new DiscoverAlbumCancelListener(this)).show();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reuses the launching Intent to carry the list back. Returning true consumes the key, so
		// the base handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("list", (Serializable) photoList);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	public void setSelectedData(GiftFlowerBean gift) {
		selectedGift = gift;
		if (giftFlowerDialog != null) {
			// Shows the chosen gift's unit price in the dialog.
			giftFlowerDialog.setFlowerPriceCount(gift.getFlower_price() + "");
		}
	}

	@Override
	public void onGiftFlowerDialogShow() {
		if (giftFlowerImg != null) {
			giftFlowerImg.setImageResource(R.drawable.flower_on);
		}
		selectedGift = pendingGift;// 变为当前选中礼物
		if (giftFlowerDialog != null && selectedGift != null) {
			giftFlowerDialog.setFlowerPriceCount(selectedGift.getFlower_price()+ "");
		}
	}

	@Override
	public void onGiftFlowerDialogDismiss() {
		if (giftFlowerImg != null) {
			giftFlowerImg.setImageResource(R.drawable.flower_off);
		}
	}

	@Override
	public void onSendGiftFlower() {
		// Sends only when a gift is chosen, the user is logged in and a photo is showing, with
		// request code 333. If the user is logged in but no gift is chosen, nothing happens.
		if (selectedGift != null && mWoleApplication.isLoggedIn() && currentPhoto != null) {
			giftModel.sendPhotoFlower(333, currentPhoto.getUserId(),
					currentPhoto.getMsgId(), selectedGift,
					new DiscoverAlbumCommentCallback(this));
		} else if (!mWoleApplication.isLoggedIn()) {
			showLoginDialog();
		}
	}

	@Override
	public void initViews() {
		// Binds every view and listener, then calls initData last, because initData fills these
		// views.
		setContentView(R.layout.activity_waterfall_album);

		giftFlowerImg = (ImageView) findViewById(R.id.gift_flower_img);// 礼物按钮图片
		giftFlowerBtnLl = findViewById(R.id.gift_flower_btn_ll);// 礼物按钮
		giftFlowerBtnLl.setOnClickListener(this);

		attentionBtnLl = (LinearLayout) findViewById(R.id.attention_btn_ll);// 评论按钮
		attentionBtnLl.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.vp);// 相片浏览
		rLayoutBottom = (RelativeLayout) findViewById(R.id.rLayout_bottom);// 底部信息容器.
		rLayoutTop = (RelativeLayout) findViewById(R.id.rLayout_top);// 头部信息容器.
		totalPhotoSizeTv = (TextView) findViewById(R.id.total_photo_size);// 相片总数
		topMoreMenu = (RelativeLayout) findViewById(R.id.top_more_menu);// 更多按钮内容容器
		giftFlowerSizeAddTv = (TextView) findViewById(R.id.gift_flower_size_add);// 1鲜花增加送礼动画.
		topPersonWebLl = (LinearLayout) findViewById(R.id.top_person_web_ll);// 个人资料
		moreInfoLl = (LinearLayout) findViewById(R.id.more_info_ll);// 更多
		moreInfoLl.setOnClickListener(this);
		
		attentionSizeTv = (TextView) findViewById(R.id.attention_size);// 显示评论总数
		topLiveroomLl = (LinearLayout) findViewById(R.id.top_liveroom_ll);// topred直播
		llTopPersonAlbum = (LinearLayout) findViewById(R.id.ll_top_person_album);//个人相册
		currentPhotoTv = (TextView) findViewById(R.id.current_photo);// 当前图片位置
		giftFlowerSizeTv = (TextView) findViewById(R.id.gift_flower_size);// 礼物数量
		praiseSizeTv = (TextView) findViewById(R.id.praise_size);// 点赞数量
		topLiveroomLl.setOnClickListener(this);
		topPersonWebLl.setOnClickListener(this);
		
		lLayoutBack = (LinearLayout) findViewById(R.id.lLayout_back);
		praiseImg = (ImageView) findViewById(R.id.praise_img);// 点赞
		praiseBtnLl = (LinearLayout) findViewById(R.id.praise_btn_ll);// 点赞按钮
		praiseBtnLl.setOnClickListener(this);
				
		llTopPersonAlbum.setOnClickListener(this);// 个人相册
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_info_ll:// 更多
			if (topMoreMenu != null) {
				// Toggles on the menu's current visibility. Visibility is changed before the
				// animation method runs.
				if (topMoreMenu.isShown()) {// 显示.
					topMoreMenu.setVisibility(View.GONE);
					hideTopMenu();
				} else {
					topMoreMenu.setVisibility(View.VISIBLE);
					showTopMenu();
				}
			}
			break;
		case R.id.top_liveroom_ll:// 一键登直播间
			Intent intent = new Intent(this, LiveRoomActivity.class);
			intent.putExtra("anchorid", currentPhoto.getUserId());
			startActivity(intent);
			hideTopMenu();
			break;
		case R.id.top_person_web_ll:// 个人资料
			Intent infoIntent = new Intent(this, NewAnchorInfoActivity.class);
			infoIntent.putExtra("common_key", currentPhoto.getUserId());
			startActivity(infoIntent);
			hideTopMenu();
			break;
		case R.id.gift_flower_btn_ll:// 礼物按钮
			if (giftFlowerDialog != null) {
				giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
				giftFlowerDialog.show();
			}
			break;
		case R.id.attention_btn_ll:// 评论按钮
			Anchor anchor = new Anchor();
			anchor.setUser_id(currentPhoto.getUserId());
			Intent commentIntent = new Intent();
			commentIntent.setClass(mActivity, AnchorDynamicCommentActivity.class);
			commentIntent.putExtra("userId", currentPhoto.getUserId());
			commentIntent.putExtra("msgId", currentPhoto.getMsgId());
			startActivity(commentIntent);
			break;
		case R.id.praise_btn_ll:// 点赞,取消点赞
			// The direction comes from currentPhoto: an isLike above 0 sends an unlike (222, state
			// "2"), and otherwise a like (111, state "1").
			praiseAction = 111;
			int likeState = 1;
			if (currentPhoto.getIsLike() > 0) {// 取消赞
				praiseAction = 222;
				likeState = 2;
			}
			if (mWoleApplication.isLoggedIn()) {
				// A single SnsRequest is created on first use and reused for later taps.
				if (praiseService == null) {
					praiseService = new SnsRequest();
				}
				praiseService.requestMsgLike(praiseAction,
						new DiscoverAlbumErrorCallback(this), currentPhoto.getMsgId(),
						currentPhoto.getUserId(), likeState + "");
			} else {
				showLoginDialog();
			}
			break;
		case R.id.ll_top_person_album:// 个人相册
			Intent infoAlbumIntent = new Intent(this, AlbumActivity.class);
			infoAlbumIntent.putExtra("room_user_id", currentPhoto.getUserId());// 用户id
			infoAlbumIntent.putExtra("msg_id", currentPhoto.getMsgId());
			startActivity(infoAlbumIntent);
			hideTopMenu();
			break;
		default:
			break;
		}
	}

}
