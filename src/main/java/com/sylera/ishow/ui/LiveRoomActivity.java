/*
 * Runs one live room screen. On creation it resolves the room id from saved state or the launching
 * intent and sends the join request (task 110). It builds the chat, gift and popup UI around the
 * fragments created in initFragments. Each network reply comes back through onPostExecute keyed by
 * its task code. The first join reply goes through handleJoinCode into applyJoinResult, which
 * stores the anchor and room data, connects the ChatManager socket, builds the chat pager and
 * starts the level and sun timers on timerHandler. onPause removes those timers and onResume posts
 * them again, while back keys are routed through onFragmentEvent.
 */
package com.sylera.ishow.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.util.DensityUtil;
import com.g.a.liveroom.SysMsgNotifier;
import com.sylera.ishow.R;
import com.sylera.ishow.Chat.ChatListener;
import com.sylera.ishow.Chat.ChatManager;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.ActivitiyConfigInfo;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.DrawResult;
import com.sylera.ishow.bean.FragmentEvent;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.JoinRoomResult;
import com.sylera.ishow.bean.LuckyMoneySocketModel;
import com.sylera.ishow.bean.RedPaperInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SubAnchor;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.BackListener;
import com.sylera.ishow.listener.FragmentEventListener;
import com.sylera.ishow.listener.SpannableTextListener;
import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.LuckyMoneyApi;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.request.TreasureRequest;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.receiver.PhoneStatReceiver;
import com.sylera.ishow.receiver.ScreenWatcher;
import com.sylera.ishow.receiver.WXLoginResReceiver;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.fragment.AddFriendFragment;
import com.sylera.ishow.ui.fragment.AnchorHomePageFragment;
import com.sylera.ishow.ui.fragment.ChatHost;
import com.sylera.ishow.ui.fragment.GiftAnimFragment;
import com.sylera.ishow.ui.fragment.GuessSongFragment;
import com.sylera.ishow.ui.fragment.LiveRoomVideoFragment;
import com.sylera.ishow.ui.fragment.OptionSelectListener;
import com.sylera.ishow.ui.fragment.ParkingLotFragment;
import com.sylera.ishow.ui.fragment.PrivateChatFragment;
import com.sylera.ishow.ui.fragment.PublicChatFragment;
import com.sylera.ishow.ui.fragment.RoomBoxFragment;
import com.sylera.ishow.ui.fragment.RoomChatFragment;
import com.sylera.ishow.ui.fragment.RoomFragmentCallback;
import com.sylera.ishow.ui.fragment.RoomRankFragment;
import com.sylera.ishow.ui.fragment.ShopFragment;
import com.sylera.ishow.ui.fragment.SongListFragment;
import com.sylera.ishow.ui.fragment.UserListTabFragment;
import com.sylera.ishow.ui.fragment.ViewerActionAdapter;
import com.sylera.ishow.ui.fragment.WebViewFragment;
import com.sylera.ishow.ui.fragment.WinRecordFragment;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.QqShare;
import com.sylera.ishow.util.QzoneShare;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ShareInfo;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ViewHolder;
import com.sylera.ishow.util.WeChatShare;
import com.sylera.ishow.view.AnchorPopWindow;
import com.sylera.ishow.view.AnchorPopWindow.AnchorWindowListenner;
import com.sylera.ishow.view.ChatFragViewPager;
import com.sylera.ishow.view.ChatFragViewPager.ChatFragViewPagerListener;
import com.sylera.ishow.view.ExpressionKeyboard;
import com.sylera.ishow.view.ExpressionKeyboard.ExpressionKeyboardListener;
import com.sylera.ishow.view.GiftPanelView;
import com.sylera.ishow.view.GuardDialog;
import com.sylera.ishow.view.GuideLoginDialog;
import com.sylera.ishow.view.RedPaperContainer;
import com.sylera.ishow.view.ShareDialog;
import com.sylera.ishow.view.UserSelect.UserSelectListener;
import com.sylera.ishow.view.drawpic.DrawPicPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.GiftAnimPlayer;
import org.json.JSONObject;

public class LiveRoomActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback,
		FragmentEventListener, BackListener, OptionSelectListener, ChatHost, RoomFragmentCallback,
		AnchorWindowListenner, ChatFragViewPagerListener, ExpressionKeyboardListener, UserSelectListener {

	/**
	 * Level from the join result or onSeekChanged; zero means startLevelTimer posts nothing and
	 * hides the luck box instead.
	 */
	int level;
	String anchorId;
	Anchor anchor;
	int pendingCount = 0;
	JoinRoomResult joinRoomResult;
	/**
	 * Stays true until handleRoomInfos finds a non-empty private info and schedules it;
	 * onItemSelected re-enters the room after a network change only once this is false.
	 */
	protected boolean privateInfoPending = true;
	/**
	 * Set when the activity is recreated from a saved Bundle; onResume and onActivityResult then
	 * finish the activity instead of rebuilding the room.
	 */
	private boolean restoredFromState = false;
	/**
	 * The first onResume only clears this flag; later resumes cancel and reschedule the video
	 * scroll and chat refresh that onPause stopped.
	 */
	private boolean skipFirstResume = true;
	private PhoneStatReceiver phoneStatReceiver;
	private SysMsgNotifier sysMsgHelper;
	private boolean isResumed = true;
	/**
	 * Level timer delay in seconds; startLevelTimer multiplies it by 1000, so a time of 30 posts
	 * levelTimerTask after 30000 ms.
	 */
	private int time;
	/**
	 * Garden data from the join result; while it is null the sun progress timer is never posted
	 * and updateSunProgress does nothing.
	 */
	private Garden garden;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * Recycled in onDestroy when set and not already recycled.
	 */
	Bitmap cachedBitmap = null;
	/**
	 * Only public messages carry the mute flag: sendChatMessage passes isMuted to ChatManager only
	 * while the chat room is not in private mode, and false otherwise.
	 */
	boolean isMuted = false;
	/**
	 * 视频frag
	 */
	LiveRoomVideoFragment videoFragment;
	/**
	 * 公聊界面
	 */
	PublicChatFragment chatFragment;
	/**
	 * PrivateChatFragment placed at index 1 of the chat pager.
	 */
	PrivateChatFragment giftListFragment;
	/**
	 * 商城
	 */
	ShopFragment shopFragment;
	/**
	 * UserListTabFragment at pager index 2; scrollIndex(2) hands it the current anchor.
	 */
	UserListTabFragment anchorInfoFragment;
	/**
	 * 聊天室Fragment
	 */
	RoomChatFragment chatRoomFragment;
	/**
	 * RoomBoxFragment at pager index 3; showNotice passes it the text from the task 111 reply.
	 */
	private RoomBoxFragment messageFragment;
	/**
	 * Added hidden into the gift_show_grag container by initFragments.
	 */
	GiftAnimFragment giftEffectFragment;
	/**
	 * 进房间流程api
	 */
	RoomApi roomRequest;
	/**
	 * 主播信息api
	 */
	private AnchorInfoRequest anchorInfoRequest;
	/**
	 * 个人信息api
	 */
	private UserRequest giftRequest;
	/**
	 * 加载中
	 */
	ProgressBar loadingBar;
	/**
	 * 网络监听
	 */
	private ScreenWatcher netReceiver;
	/**
	 * 主播信息
	 */
	private AnchorPopWindow anchorPopWindow;
	/**
	 * 三方登录
	 */
	private SocialManager loginHelper;
	/**
	 * Created on the first guard button click for the anchor and reused; each click asks for the
	 * guard status again.
	 */
	private GuardDialog guardDialog;

	//====start====红包
	LuckyMoneyApi roomInfoRequest;									//初始化调用接口
	RelativeLayout luckyMoneyLayout;						//红包显示布局
	LuckyMoneySocketModel luckyMoneyModel;					//红包数据
	TextView getLuckyMoneyView; 							//“抢”  红包按钮
	TextView luckySponsorView;								//发红包的人
	//====end====


	ShareDialog shareDialog;

	/**
	 * Filled by loadShareConfig with the [NICKNAME] and [ROOM_ID] placeholders replaced;
	 * shareByType reads all three.
	 */
	private String shareTitle, shareContent, shareUrl;

	/**
	 * What-code of the message that removes the top gift view, sent 11 s after each top effect; a
	 * new effect drops the pending one before sending again.
	 */
	private final int msgCodeA = 1;

	/**
	 * What-code of the message that removes the bottom gift view, sent 4 s after each sliding
	 * effect and rescheduled by every new one.
	 */
	private final int msgCodeB = 2;

	private final int msgCodeC = 3;

	/**
	 * Built on the first showLogin call by a logged-out user and reused afterwards.
	 */
	private GuideLoginDialog guideLoginDialog;

	/**
	 * Reused effect views: fillGiftEffectView inflates each only while it is null, and a new
	 * effect removes the attached view before adding it back.
	 */
	View topGiftView;
	View bottomGiftView;
	/**
	 * 道具控制
	 */
	GiftAnimPlayer giftAnimPlayer;
	/**
	 * 延时处理
	 */
	public Handler delayHandler;
	/**
	 * 上下文
	 */
	public Context activityContext;
	/**
	 * User held by the application, or null when nobody is logged in; initChatManager then passes
	 * empty user id and hex.
	 */
	UserBean currentUser;
	/**
	 * ViewerCountHandler that initChatManager hands to ChatManager through setHandler.
	 */
	private Handler chatHandler;
	/**
	 * Created anew on every applyJoinResult call and disconnected in onDestroy.
	 */
	ChatManager chatManager;
	/**
	 * Socket listener built in onCreate, before any join reply, so initChatManager can pass it to
	 * ChatManager.
	 */
	private ChatListener chatSession;
	/**
	 * 礼物弹出panel
	 */
	GiftPanelView giftPanel;

	/**
	 * Its visibility is the expression keyboard state that isExpressionShowing, onExpressionClick
	 * and hideExpressions read and set.
	 */
	private View expressionPage;
	private ExpressionKeyboard expressionKeyboard;
	/**
	 * 主layout
	 */
	RelativeLayout mainLayout;
	/**
	 * Built by initChatPager inside applyJoinResult and null before the first join result;
	 * showChatTab and showGiftTab use it without a null check.
	 */
	ChatFragViewPager chatPager;
	/**
	 * Created on the first showViewerPopup call; later calls only replace its content view.
	 */
	PopupWindow viewerPopup;
	/**
	 * LiveRoomHandler that runs levelTimerTask, sunPrgTask, the delayed private-info message with
	 * what 11, and OpenStokeTask.
	 */
	Handler timerHandler;

	/**
	 * Receives the gift view removal messages and runs the delayed answer and gift tasks.
	 */
	final Handler effectHandler = new RoomViewHandler(this);

	/**
	 * Registered for the solnotor.wechat.finished action in registerReceivers and unregistered in
	 * onDestroy.
	 */
	WXLoginResReceiver<GuideLoginDialog> wxLoginReceiver = new WxLoginGuideReceiver(this, guideLoginDialog);

	public LiveRoomActivity() {
	}

	/**
	 * Must run before initRoomData, which sends the join request through roomRequest.
	 */
	private void initRequests() {
		roomRequest = new RoomApi();
		anchorInfoRequest = new AnchorInfoRequest();
		giftRequest = new UserRequest();
	}

	/**
	 * 初始化红包的view
	 */
	private void initLuckyViews(){
		luckySponsorView = (TextView) findViewById(R.id.lucky_sponsor);
		luckyMoneyLayout = (RelativeLayout) findViewById(R.id.lucky_money_show);
		getLuckyMoneyView = (TextView) findViewById(R.id.get_lucky_money);
		getLuckyMoneyView.setOnClickListener(new LuckyMoneyCallbackAdapter(this));
	}


	/**
	 * Uses mainLayout, so initContentView must have set it before onCreate reaches this call.
	 */
	private void initLayoutListener() {
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LiveRoomLayoutListener(this));
	}

	/**
	 * Passes chatRoomFragment to the keyboard, so initFragments calls this only after creating
	 * that fragment.
	 */
	private void initExpressionKeyboard() {
		expressionPage = findViewById(R.id.in_expression_page);
		expressionKeyboard = new ExpressionKeyboard(LiveRoomActivity.this, expressionPage, chatRoomFragment, this);
	}

	/**
	 * The list order fixes the pager indices: 0 public chat, 1 private chat, 2 user list, 3 room
	 * box. scrollIndex, setPrivateChat, showChatTab and showGiftTab all rely on this order.
	 */
	private void initChatPager() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(chatFragment);
		fragments.add(giftListFragment);
		fragments.add(anchorInfoFragment);
		fragments.add(messageFragment);
		chatPager = new ChatFragViewPager(this, fragments);
	}

	/**
	 * Posts LiveRoomChatTipTask to the calling thread's looper so it runs after the current work,
	 * such as a just-committed fragment transaction; nothing is posted while chatRoomFragment is
	 * null.
	 */
	private void postChatRefresh() {
		if (chatRoomFragment != null) {
			new Handler().post(new LiveRoomChatTipTask(this));
		}
	}

	/**
	 * 从intent中解析房间号
	 */
	private void parseRoomNumber() {
		// The data extra is split on "//" and the second piece becomes the id, so "room//12345"
		// gives "12345"; a non-numeric id opens the 房间号错误 dialog with a
		// LiveRoomExitDialogListener.
		anchorId = getIntent().getStringExtra("data");
		anchorId = anchorId.split("//")[1];
		if (!MiscUtils.isNumeric(anchorId)) {
			DialogUtil.showDialog(LiveRoomActivity.this, "房间号错误",
					new LiveRoomExitDialogListener(this));
		}
	}

	/**
	 * Reads anchor, so it is only called from applyJoinResult after the anchor is stored; ends by
	 * connecting through onSendFinished.
	 */
	private void initChatManager() {
		if (currentUser != null) {
			chatManager = new ChatManager(this, chatSession, anchor.getUser_id(), currentUser.getUserid(),
					currentUser.getUser_hex());
		} else {
			chatManager = new ChatManager(this, chatSession, anchor.getUser_id(), "", "");
		}
		chatManager.setHandler(chatHandler);
		onSendFinished();
	}

	private void initChatSession() {
		chatSession = new LiveRoomSocketListener(this);
	}

	/**
	 * Must run before anything posts to timerHandler, chatHandler or delayHandler.
	 */
	private void initHandlers() {
		timerHandler = new LiveRoomHandler(this);
		chatHandler = new ViewerCountHandler(this);
		delayHandler = new NoOpHandler(this);
	}

	/**
	 * Runs after login or recharge returns RESULT_OK: rejoins with task 118, reloads the user, and
	 * refreshes chat info, the tagShop fragment's tabs and the gift panel balance. The 118 reply
	 * goes to onRoomJoinResult, not applyJoinResult, so timers and panels are not rebuilt.
	 */
	final void refreshRoomData() {
		postChatRefresh();
		this.roomRequest.joinRoom(118, anchor.getUser_id(), this);
		this.currentUser = WoleApplication.getInstance().getUserBean();
		this.chatRoomFragment.requestChatInfo();
		final Fragment fragment = getSupportFragmentManager().findFragmentByTag("tagShop");
		if (fragment != null && fragment instanceof ShopFragment) {
			ShopFragment shopFragment = (ShopFragment) fragment;
			shopFragment.refreshShopTabs();
		}
		if (giftPanel != null) {
			/** 刷新余额*/
			giftPanel.refreshDou();
		}
	}

	/**
	 * Task 102; its reply updates the follow and friend flags through updateFollowState.
	 */
	private void requestAnchorInfo() {
		anchorInfoRequest
				.getDetailedAnchorInfo(102, anchor.getUser_id(), this);
	}

	private void showRankFragment() {
		ScreenUtils.recordEvent(activity, ClickEvent.直播排行);
		addFragment(R.id.rl_video_show_main, RoomRankFragment.newInstance(anchor), R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	private void showShopFragment() {
		addFragment(R.id.rl_video_show_main, new ShopFragment(1), R.anim.slide_right_in, R.anim.slide_right_out);
	}

	private void showSongListFragment() {
		addFragment(R.id.rl_video_show_main, new GuessSongFragment(anchorId, anchor), R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	private void showUserInfoFragment() {
		addFragment(R.id.rl_video_show_main, WinRecordFragment.newInstance(anchor.getUser_id()));
	}

	//查看红包的方法
	private void checkLoginAndJoin() {
		if (registerNetReceiver() == false) {
			showLogin();
			return;
		}else {
			if(roomInfoRequest == null){
				roomInfoRequest = new LuckyMoneyApi();
			}
			roomInfoRequest.checkLuckyMoneySend(String.valueOf(anchorId),new LuckyMoneyCallback(this));
		}
	}


	/**
	 * Only logged-in users report RESULT_OK to the caller before the activity finishes.
	 */
	final void closeRoom() {
		if (isLoggedIn()) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Task 119, answered in handleTreasureResult; nothing is sent when anchorId is empty.
	 */
	private void requestTreasureInfo() {
		if (!TextUtils.isEmpty(anchorId)) {
			TreasureRequest request = new TreasureRequest();
			request.afterJoinRoom(119, this, anchorId);
		}
	}

	/**
	 * The private info is scheduled at most once per activity: the flag turns false and message 11
	 * reaches timerHandler 5000 ms later. Each public info string is queued to chatManager on
	 * every call.
	 */
	private void handleRoomInfos() {
		if (!TextUtils.isEmpty(joinRoomResult.getPrivateInfo()) && privateInfoPending) {
			privateInfoPending = false;
			Message msg = new Message();
			msg.what = 11;
			timerHandler.sendMessageDelayed(msg, 5000);
		}
		for (String content : joinRoomResult.getPublicInfos()) {
			chatManager.addPublicInfo(content);
		}
	}

	/**
	 * Inflates only when v is null, so repeated calls refill one view. The top style starts a
	 * frame animation and pins the text to the top with a 3 dp margin; the bottom style uses a
	 * static background.
	 */
	private View fillGiftEffectView(View v, String giftName, String nickName, String receiver, int times, String gifUrl,
			boolean isTop) {
		if (v == null) {
			v = getLayoutInflater().inflate(R.layout.layout_gift_effect, null);
		}
		ImageView iv = ViewHolder.findView(v, R.id.bg_iv);
		if (isTop) {
			iv.setBackgroundResource(R.anim.gift_effect_top);
			AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();
			frameAnimation.start();
			RelativeLayout rl = ViewHolder.findView(v, R.id.text_layout);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.topMargin = DensityUtils.dpToPx(this, 3);
		} else {
			iv.setBackgroundResource(R.drawable.bg_gift_bottom_other);
		}
		TextView tvSender = ViewHolder.findView(v, R.id.tv_sender);
		TextView tvReciever = ViewHolder.findView(v, R.id.tv_receiver);
		TextView tvGift = ViewHolder.findView(v, R.id.tv_gift);
		ImageView ivGift = ViewHolder.findView(v, R.id.icon_gift);
		tvSender.setText(nickName);
		tvReciever.setText("送出  ");
		tvGift.setText(giftName + "x" + times);
		imageLoader.displayImage(gifUrl, ivGift);
		return v;
	}

	void startViewAnimation(int animId, View view, Animation.AnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(this, animId);
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		view.startAnimation(anim);
	}

	/**
	 * event_code goes to ConditionalCloseListener; every call in this class passes 4.
	 */
	void showConfirmDialog(int event_code, String msg) {
		DialogUtil.showDialog(activityContext, msg, new ConditionalCloseListener(this,
				event_code));
	}

	/**
	 * The room id comes from, in order: saved state, the anchor extra, the anchorid extra, then
	 * the data extra through parseRoomNumber. With saved state anchor stays null, and onResume
	 * finishes the activity.
	 */
	private void initRoomData(Bundle state) {
		currentUser = app.getUserBean();
		if (state != null) {
			restoredFromState = true;
			anchorId = state.getString("anchorid");
		} else {
			anchor = (Anchor) getIntent().getSerializableExtra("anchor");
			if (anchor == null) {
				anchorId = getIntent().getStringExtra("anchorid");
				if (anchorId == null) {
					parseRoomNumber();
				}
			} else {
				anchorId = anchor.getUser_id();
			}
		}
		// The join request is sent in every branch, and the id is registered as the application's
		// current room.
		requestJoinRoom(anchorId, ShowApi.getUserHex());
		app.setCurrentRoomId(anchorId);
	}

	void showChatMessage(SpannableStringBuilder sb) {
		if (chatFragment != null) {
			chatFragment.appendMessage(sb);
		}
	}

	/**
	 * 拖延时间显示答案
	 * 
	 * @param content
	 *            答案
	 * @param interval
	 *            显示间隔，单位：秒
	 */
	void showDelayedMessage(String content, long interval) {
		// interval is in seconds, so 3 posts LiveRoomAnswerLengthTask after 3000 ms.
		effectHandler.postDelayed(new LiveRoomAnswerLengthTask(this, content), interval * 1000);
	}

	/**
	 * Task 110; its reply goes through handleJoinCode to applyJoinResult.
	 */
	private void requestJoinRoom(String room_id, String userHex) {
		roomRequest.joinRoom(110, room_id, this);
	}

	/**
	 * interval is in seconds, as in showDelayedMessage.
	 */
	void showDelayedGiftEffect(String giftName, String nickName, long interval) {
		effectHandler.postDelayed(new LiveRoomAnswerTypeTask(this, giftName, nickName), interval * 1000);
	}

	/**
	 * 礼物效果信息
	 * 
	 * @param name
	 *            礼物名字
	 * @param sendName
	 *            送出人名字
	 * @param receiver
	 *            收礼人名字
	 * @param times
	 *            礼物个数
	 */
	synchronized void showSlidingGiftEffect(String name, String sendName, String receiver, int times,
			String url) {
		// Bottom style: a static background with no frame animation.
		this.bottomGiftView = fillGiftEffectView(this.bottomGiftView, name, sendName, receiver, times, url, false);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = DensityUtil.dip2px(this, 20);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_show_ll);

		// A view still attached from the previous gift is stopped and removed first, since addView
		// throws for a child that already has a parent.
		if (mainLayout.indexOfChild(this.bottomGiftView) != -1) {
			this.bottomGiftView.clearAnimation();
			mainLayout.removeView(this.bottomGiftView);
		}
		// Only one removal message is pending at a time: the earlier one is dropped and a new one
		// set for 4 s after this gift.
		effectHandler.removeMessages(msgCodeB);
		Message message = effectHandler.obtainMessage(msgCodeB);
		effectHandler.sendMessageDelayed(message, 4000);

		this.mainLayout.addView(this.bottomGiftView, params);

		this.bottomGiftView.getLocationInWindow(this.locationBuf);

		// Vertical slide from locationBuf[0] + 180 to locationBuf[0]; with a value of 0 the view
		// rises 180 px while fading in over 1000 ms.
		TranslateAnimation trans = new TranslateAnimation(0, 0, this.locationBuf[0] + 180, this.locationBuf[0]);
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		AnimationSet animation = new AnimationSet(false);
		animation.setAnimationListener(new GiftAnimationListener(this, this.bottomGiftView, false));
		animation.setDuration(1000L);
		animation.addAnimation(trans);
		animation.addAnimation(alpha);
		bottomGiftView.setAnimation(animation);
	}

	/**
	 * An errorcode other than 1 only toasts msg. Otherwise the draw result is shown when drawid is
	 * neither empty nor "0". The treasure config, when present, drives the video fragment: open 0
	 * leaves it alone, 1 shows the grab view, 2 the coin icon, and any other nonzero value only
	 * stores the config.
	 */
	private void handleTreasureResult(JSONObject result) {
		int code = result.optInt("errorcode");
		String msg = result.optString("msg");
		if (code != 1) {
			ToastUtils.showToast(activity, msg);
		} else {
			JSONObject data = result.optJSONObject("data");
			// 处理抽奖
			String drawStr = data.optString("draw");
			DrawResult drawResult = JsonUtil.parseObject(drawStr, DrawResult.class);
			String drawId = drawResult.getDrawid();
			if (!TextUtils.isEmpty(drawId) && !"0".equals(drawId)) {
				chatSession.showDrawResult(drawResult, 1);
			}
			// 处理宝箱
			String treasureData = data.optString("treasure");
			if (!TextUtils.isEmpty(treasureData)) {
				ActivitiyConfigInfo config = JsonUtil.parseObject(treasureData, ActivitiyConfigInfo.class);
				int open = config.getOpen();
				if(open != 0){
					videoFragment.setActivityConfig(config);
					if (open == 1) {
						videoFragment.showGrabView(activity);
					}
					if (open == 2) {
						videoFragment.showCoinIcon(activity);
					}
				}
			}
		}
	}

	/**
	 * On success, unless finishing, loads the anchor into the video fragment and adds any sub
	 * anchor as a chat target; on failure shows errorMsg as a play error.
	 */
	private void onRoomEntered(boolean success, String errorMsg) {
		if (success) {
			if (!isFinishing()) {
				videoFragment.loadAnchor(anchor, joinRoomResult.getSubAnchor());
				if (videoFragment.hasSubAnchor()) {
					SubAnchor sub = joinRoomResult.getSubAnchor();
					User subAnchor = new User(sub.getUser_id(), sub.getNickname());
					chatRoomFragment.showUser(subAnchor);
				}
				
			}
		} else {
			videoFragment.showPlayError(errorMsg, false);
		}
	}

	/**
	 * Needs anchor and joinRoomResult from applyJoinResult. Share text is loaded before the care
	 * box and share button are added; all three steps are skipped while videoFragment is null.
	 */
	private void setupAnchorPopWindow() {
		anchor.setLiveNotice(joinRoomResult.getLive_notice());
		anchorPopWindow = new AnchorPopWindow(activityContext, anchor);
		anchorPopWindow.setmAnchorWindowListener(this);
		if (videoFragment != null) {
			loadShareConfig();
			videoFragment.addCareCheckBox(anchor.getIscollect() != 0, collectListener);
			videoFragment.addShareButton(new ShareClickListener(this));
		}
	}

	/**
	 * Placeholders are swapped in, so with nickname Ann and room id 88 "Watch [NICKNAME] in
	 * [ROOM_ID]" becomes "Watch Ann in 88". Any exception, such as a missing stored config, is
	 * caught and leaves the fields set so far.
	 */
	private void loadShareConfig() {
		String config = HXPreferenceUtils.getInstance().getLiveRoomShare();
		try {
			JSONObject jsonObject = new JSONObject(config);
			shareTitle = jsonObject.optString("share_room_title");
			if(!StringUtils.isEmpty(shareTitle)){
				shareTitle = shareTitle.replace("[NICKNAME]", anchor.getNickname()).replace("[ROOM_ID]", anchor.getRoomid());
			}
			shareContent = jsonObject.optString("share_room_content");
			if(!StringUtils.isEmpty(shareContent)){
				shareContent=shareContent.replace("[NICKNAME]", anchor.getNickname()).replace("[ROOM_ID]", anchor.getRoomid());
			}
			shareUrl = jsonObject.optString("share_room_url");
			shareUrl = shareUrl.replace("[ROOM_ID]", anchor.getRoomid());
		} catch (Exception e) {
		}
	}

	/**
	 * The care view is shown with the window only when iscollect is 1; nothing happens before the
	 * window exists.
	 */
	private void showAnchorPopWindow() {
		if (anchorPopWindow != null) {
			videoFragment.showTopBar();
			anchorPopWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (anchor.getIscollect() == 1) {
				videoFragment.showCare();
			}
		}
	}

	/**
	 * With switch_login above 0 the dialog asks for login with 登录 and 返回; otherwise it shows the
	 * server message with 去看看 and 放弃.
	 */
	private void showLoginRequiredDialog() {
		DialogUtil.showConfirmDialog(this, joinRoomResult.getSwitch_login() > 0 ? "登录用户才能进入房间观看"
				: joinRoomResult.getMsg(), joinRoomResult.getSwitch_login() > 0 ? "登录" : "去看看", joinRoomResult
				.getSwitch_login() > 0 ? "返回" : "放弃", new LoginDialogClickListener(this),
				new ConfirmClickListener(this));
	}

	/**
	 * Phone-state and outgoing-call broadcasts go to PhoneStatReceiver along with videoFragment.
	 * netReceiver is built with its listener here and released in onDestroy.
	 */
	private void registerReceivers() {
		phoneStatReceiver = new PhoneStatReceiver();
		phoneStatReceiver.setPlayer(videoFragment);
		IntentFilter phoneStatFilter = new IntentFilter();
		phoneStatFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		phoneStatFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(phoneStatReceiver, phoneStatFilter);
		netReceiver = new ScreenWatcher(activityContext);
		netReceiver.setListener(new NetworkStateListener(this));
		registerReceiver(wxLoginReceiver, new IntentFilter("solnotor.wechat.finished"));
	}

	/**
	 * Starts only when the application has an online config; onDestroy stops it only while
	 * giftAnimPlayer is also set.
	 */
	private void initSysMessage() {
		if (app.getConfigOnLine() != null) {
			sysMsgHelper = new SysMsgNotifier(this, app.getConfigOnLine().getSysMsgInfo());
			sysMsgHelper.start();
		}
	}

	/**
	 * Runs before super.onCreate: a launch with gotype 1 stops the players of the static
	 * LiveRoomVideoFragment.instance and clears it.
	 */
	private void clearPendingGame() {
		int type = getIntent().getIntExtra("gotype", 0);
		if (type == 1) {
			if (LiveRoomVideoFragment.instance != null) {
				LiveRoomVideoFragment.instance.stopPlayers();
				LiveRoomVideoFragment.instance = null;
			}
		}
	}

	/**
	 * With a nonzero level, posts levelTimerTask after time seconds and marks the timers as
	 * running.
	 */
	private void startLevelTimer() {
		if (level != 0) {
			isTimerRunning = true;
			timerHandler.postDelayed(levelTimerTask, time * 1000);
		} else {
			videoFragment.hideLuckBox();
		}
	}

	/**
	 * Posts sunPrgTask after 10 s only for a logged-in user in a room with garden data.
	 */
	private void startSunTimer() {
		if (garden != null && app.isLoggedIn()) {
			isTimerRunning = true;
			timerHandler.postDelayed(sunPrgTask, 10000);
		}
	}

	private void updateSunProgress() {
		if (garden != null && app.isLoggedIn() && chatRoomFragment != null) {
			chatRoomFragment.scheduleRefresh(garden.getSunPrgMax());
		}
	}

	/**
	 * Returns null without the chat room fragment; initSelectedUser treats null and an empty list
	 * alike.
	 */
	private List<User> getRoomUsers() {
		if (chatRoomFragment == null) {
			return null;
		}
		return chatRoomFragment.getPopup().getAdapter().getList();
	}

	/**
	 * Order matters: anchor and joinRoomResult are stored before initChatManager and initChatPager
	 * read them. isTimerRunning is never cleared in this class, so once a timer has been posted
	 * later join results do not post it again.
	 */
	private void applyJoinResult(JoinRoomResult result) {
		anchor = result.getAnchor();
		joinRoomResult = result;
		level = result.getLevel();
		time = result.getTime();
		garden = result.getGarden();
		chatRoomFragment.onJoinRoomResult(result);
		chatRoomFragment.showUser(new User(anchor.getUser_id(), anchor.getNickname()));
		videoFragment.updateGarden(garden);
		initChatManager();
		initChatPager();
		if (!isTimerRunning) {
			startSunTimer();
			startLevelTimer();
		}
		updateSunProgress();
		// A login or VIP switch stops entry at the dialog; chat messages, red paper, vote, pop
		// window, viewers, background and treasure are set up only when both are 0 or less.
		if (result.getSwitch_login() > 0 || result.getSwitch_viproom() > 0) {
			showLoginRequiredDialog();
		} else {
			onJoinSuccess(true);
			initSysMessage();
			handleRoomInfos();
			if (getChatPager().getRoom_tab_viewer() != null) {
				// Viewer tab label, for example 观众(25) for a count of 25.
				getChatPager().getRoom_tab_viewer().setText("观众(" + result.getCount() + ")");
			}
			showRedPaper(result);
			showVoteState(result);
			setupAnchorPopWindow();
			requestViewers(anchorId);
			loadBackground(anchor.getRoom_img());
			requestTreasureInfo();
		}
	}

	/**
	 * Stores the reloaded user in the application and in this activity after a recharge.
	 */
	private void onUserInfoLoaded(Result result) {
		UserBean user = (UserBean) result.getObject();
		app.setUser(user);
		currentUser = user;
	}

	/**
	 * 交错礼物信息,前面飘出去
	 * 
	 * @param name
	 *            礼物名字
	 * @param sendName
	 *            送出人名字
	 * @param sendTo
	 *            收礼人名字
	 * @param times
	 *            礼物个数
	 */
	final synchronized void showFadingGiftEffect(String name, String sendName, String sendTo, int times, String url) {
		// Top style: frame-animated background with the text pinned to the top.
		this.topGiftView = fillGiftEffectView(topGiftView, name, sendName, sendTo, times, url, true);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		// A still-attached view is removed first so addView does not throw.
		if (mainLayout.indexOfChild(topGiftView) != -1) {
			mainLayout.removeView(topGiftView);
		}
		// Removal is rescheduled to 11 s after the newest top gift, dropping any earlier pending
		// message.
		effectHandler.removeMessages(msgCodeA);
		Message message = effectHandler.obtainMessage(msgCodeA);
		effectHandler.sendMessageDelayed(message, 11000);

		mainLayout.addView(topGiftView, params);

		// Keeps the banner above the video and every other earlier child of mainLayout.
		topGiftView.bringToFront();

		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setAnimationListener(new GiftAnimationListener(this, topGiftView, true));

		topGiftView.startAnimation(alpha);
	}

	/**
	 * Without vote JSON the vote view is left as it is; open 1 binds and shows it, any other value
	 * hides it.
	 */
	public void showVoteState(JoinRoomResult result) {
		JSONObject json = result.getVoteJson();
		if (json != null) {
			if (json.optInt("open") == 1) {
				videoFragment.bindVoteInfo(json);
				videoFragment.setVoteVisible(true);
			} else {
				videoFragment.setVoteVisible(false);
			}
		}
	}

	/**
	 * Type 0 uses QzoneShare, 1 QqShare, 2 WeChatShare with timeline true, 3 WeChatShare with
	 * timeline false; other values do nothing. All use the loadShareConfig strings and the room
	 * image.
	 */
	void shareByType(int type) {
		if (type == 0) {
			QzoneShare shareTo = new QzoneShare(activity, shareUrl, shareContent);
			shareTo.setImageUrl(anchor.getRoom_img());
			shareTo.share();
		} else if (type == 1) {
			QqShare shareTo = new QqShare(activity, shareTitle, shareContent, shareUrl, anchor.getRoom_img());
			shareTo.share();
		} else if (type == 2) {
			WeChatShare weChatShare = new WeChatShare(activity);
			weChatShare.initApi(true);
			ShareInfo shareInfo = weChatShare.createShareInfo();
			shareInfo.timeline = true;
			shareInfo.description = shareContent;
			shareInfo.title = shareTitle;
			shareInfo.url = shareUrl;
			shareInfo.thumbUrl = anchor.getRoom_img();
			weChatShare.shareInfo(shareInfo);
		} else if (type == 3) {
			WeChatShare weChatShare = new WeChatShare(activity);
			weChatShare.initApi(true);
			ShareInfo shareInfo = weChatShare.createShareInfo();
			shareInfo.timeline = false;
			shareInfo.description = shareContent;
			shareInfo.title = shareTitle;
			shareInfo.url = shareUrl;
			shareInfo.thumbUrl = anchor.getRoom_img();
			weChatShare.shareInfo(shareInfo);
		}
	}

	// ========== Listeners & Runnables ==========

	private Handler mainHandler = new Handler();

	/**
	 * Posted 200 ms after showTagShop when called with from 1.
	 */
	private Runnable hideTagShopTask = new FragmentRefreshTask(this);

	/**
	 * Listener for the care checkbox that setupAnchorPopWindow adds to the video fragment.
	 */
	private final View.OnClickListener collectListener = new ToggleMicListener(this);

	private DrawPicPanel.OnSendDrawLenster drawListener = new LiveRoomDrawSendListener(this);

	/**
	 * Reused buffer for getLocationInWindow in showSlidingGiftEffect.
	 */
	final int[] locationBuf = new int[2];

	private Runnable levelTimerTask = new SendEmptyMessageTask(this);

	private Runnable sunPrgTask = new RepeatingMessageTask(this);
	private final SpannableTextListener giftPanelListener = new SpannableMessageListener(this);

	/**
	 * Set whenever startSunTimer or startLevelTimer posts a task.
	 */
	private boolean isTimerRunning;

	int time2;

	/**
	 * Only a positive game id is shown. Step 1 starts a countdown with both times and posts the
	 * public tip to the chat, step 2 shows the red paper at once, and other steps show nothing.
	 */
	private void showRedPaper(JoinRoomResult result) {
		if (result != null && result.getRedPaperInfo() != null) {
			RedPaperInfo info = result.getRedPaperInfo();
			int redPaperId = info.getGame_id();
			if (redPaperId > 0) {
				if (info.getStep() == 1) {
					videoFragment.showRedPaperCountdown(activity, info.getTime(), info.getTime2(), redPaperId);
					SpannableStringBuilder ssb = RedPaperContainer.getRedPaperContent(activity, anchor,
							R.string.rob_redpaper_public_tip, info.getTime());
					new Handler().post(new LiveRoomPanelRefreshTask(this, ssb));
				}
				if (info.getStep() == 2) {
					videoFragment.showRedPaper(activity, info.getTime(), redPaperId);
				}
			}
		}
	}

	/**
	 * Copies only the collect and friend flags from the fresh anchor, so the rest of the anchor
	 * loaded at join stays.
	 */
	private void updateFollowState(Result result) {
		Anchor newAnchor = (Anchor) result.getObject();
		anchor.setIscollect(newAnchor.getIscollect());
		anchor.setIsImFriend(newAnchor.getIsImFriend());
		anchorPopWindow.refreshView(anchor);
	}

	/**
	 * Code 200 toggles the notice: 1 becomes 2, and any other value becomes 1, so 0 gives 1 and 2
	 * gives 1.
	 */
	private void onLiveNoticeResult(Result result) {
		if (result.getCode() == 200) {
			if (anchor.getLiveNotice() == 1) {
				anchor.setLiveNotice(2);
			} else {
				anchor.setLiveNotice(1);
			}
			anchorPopWindow.refreshView(anchor);
		} else {
			ToastUtils.showToast(this, result.getMsg());
		}
	}

	private void onJoinSuccess(boolean success) {
		onRoomEntered(success, "");
	}

	/**
	 * Task 108 reply: code 200 sets iscollect to 0, unchecks care and shows the care view; any
	 * other code checks the box again. The server message is toasted either way.
	 */
	private void onFollowResult(Result result) {
		if (result.getCode() == 200) {
			anchor.setIscollect(0);
			videoFragment.setCareChecked(false);
			if (videoFragment != null) {
				videoFragment.showCare();
			}
		} else {
			videoFragment.setCareChecked(true);
		}
		ToastUtils.showToast(this, result.getMsg() + "");
	}

	/**
	 * The answer "abc" is shown as 答案为[abc], and AnswerClearTask runs 7 s later.
	 */
	void showAnswer(String answer) {
		if (videoFragment != null) {
			String answerText = String.format("答案为[%s]", answer);
			if (videoFragment != null) {
				videoFragment.onGuessEnd(answerText);
			}
			delayHandler.postDelayed(new AnswerClearTask(this), 7000);
		}
	}

	/**
	 * Does nothing while the gift panel is showing.
	 */
	private void showUserPanel(boolean isPrivate) {
		if (!isPanelShowing()) {
			showFragment(chatRoomFragment);
			chatRoomFragment.setChatChecked(isPrivate);
		}
	}

	/**
	 * Task 107 reply: code 200 sets iscollect to 1, checks care and hides the care view; any other
	 * code unchecks the box again.
	 */
	private void onUnfollowResult(Result result) {
		if (result.getCode() == 200) {
			anchor.setIscollect(1);
			videoFragment.setCareChecked(true);
			if (videoFragment != null) {
				videoFragment.hideCare();
			}
		} else {
			videoFragment.setCareChecked(false);
		}
		ToastUtils.showToast(this, result.getMsg() + "");
	}

	/**
	 * Loads the room image asynchronously with the anchor image options; ImageLoadListener gets
	 * the result.
	 */
	private void loadBackground(String url) {
		final com.nostra13.universalimageloader.core.DisplayImageOptions options = WoleApplication.getInstance().getAnchorImageOptions();
		imageLoader.loadImage(url, options, new ImageLoadListener(this));
	}

	/**
	 * Code 114 only opens the closing dialog. Codes 115 and 116 show the message as a play error
	 * but still apply the result, so chat and panels are set up. Code 117 applies the result and
	 * logs any exception instead of crashing. Other codes are ignored.
	 */
	private void handleJoinCode(Result result) {
		switch (result.getCode()) {
		case 114:
			showConfirmDialog(4, result.getMsg());

			break;
		case 115:
		case 116:
			onRoomEntered(false, result.getMsg());
			applyJoinResult((JoinRoomResult) result.getObject());
			break;
		case 117:
			try {
				applyJoinResult((JoinRoomResult) result.getObject());
			} catch (Exception e) {
				AppLog.error(Log.getStackTraceString(e));
			}
			break;
		default:
			break;
		}
	}

	// ========== Interface Implementations ==========

	@Override
	public void showLogin() {
		if (!app.isLoggedIn()) {
			if (guideLoginDialog == null) {
				guideLoginDialog = new GuideLoginDialog(activity, 1);
				guideLoginDialog.setDisMissOnClick(true);
				guideLoginDialog.setOnLoginListener(new LoginTypeListener(this));
			}
			guideLoginDialog.show();
		}
	}

	/**
	 * Request code 1; a RESULT_OK answer refreshes room data in onActivityResult.
	 */
	public void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 1);
	}

	public void showRechargeDialog() {
		DialogUtil.showConfirmDialog(activityContext, "您的豆余额不足，现在去充值", "充值", "取消", new ReloadClickListener(
				this), new CloseDialogListener(this));
	}

	/**
	 * False while the panel has not been created.
	 */
	public boolean isPanelShowing() {
		return giftPanel == null ? false : giftPanel.isShowing();
	}

	public void dismissGiftPanel() {
		if (isPanelShowing()) {
			giftPanel.dismiss();
		}
	}

	/**
	 * Posts OpenStokeTask after 200 ms, but only once the gift panel exists.
	 */
	@Override
	public void refreshLayout() {
		if (giftPanel != null) {
			timerHandler.postDelayed(new OpenStokeTask(this), 200);
		}
	}

	/**
	 * Sets the fields that the other initializers depend on: mainLayout, the gift animation player
	 * and the lucky money views.
	 */
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_room);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_video_show_main);
		mainLayout.setOnClickListener(this);
		giftAnimPlayer = new GiftAnimPlayer(query, mainLayout);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
		initLuckyViews();
	}

	/**
	 * Adds a new shop under tag tagShop, which refreshRoomData looks up later; from 1 also posts
	 * hideTagShopTask 200 ms later.
	 */
	public void showTagShop(int from) {
		if (isPanelShowing()) {
			dismissGiftPanel();
		}
		ShopFragment sf = new ShopFragment(1);
		addFragment(R.id.rl_video_show_main, sf, "tagShop");
		shopFragment = sf;
		if (from == 1) {
			mainHandler.postDelayed(hideTagShopTask, 200);
		}
	}

	/**
	 * Removing the pending callback first keeps a new seek from stacking a second level timer.
	 */
	@Override
	public void onSeekChanged(int time, int level) {
		this.level = level;
		this.time = time;
		timerHandler.removeCallbacks(levelTimerTask);
		startLevelTimer();
	}

	/**
	 * Back handling in priority order. Before the anchor is known, the default back runs. With
	 * fragments stacked, the top one is popped unless the anchor home page first closes its friend
	 * request page or open panels. With a panel, keyboard or pop window up, those are closed.
	 * Otherwise any sub anchor view is reset and the activity goes back.
	 */
	@Override
	public void onFragmentEvent(FragmentEvent event) {
		if (anchor == null) {
			super.onBackPressed();
		} else {
			if (event != null && event.getResultCode() == 1) {
				requestAnchorInfo();
			}
			// One stacked fragment means the pop below returns to the room, so the video shows
			// again; with more it stays hidden.
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				setVideoVisible(true);
			} else {
				setVideoVisible(false);
			}
			if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
				final Fragment fragment = getSupportFragmentManager().findFragmentByTag("tagAnchor");
				if (fragment != null && fragment instanceof AnchorHomePageFragment) {
					AnchorHomePageFragment focusFragment = (AnchorHomePageFragment) fragment;
					final android.support.v4.app.FragmentManager fm = focusFragment.getChildFragmentManager();
					if (fm.findFragmentByTag("applyfriend") != null) {
						fm.popBackStack();
						focusFragment.requestSnsList();
						return;
					} else if (focusFragment.getOpenPanelCount() > 0) {
						focusFragment.closeAllPanels();
						setVideoVisible(false);
						return;
					}
				}
				getSupportFragmentManager().popBackStack();
				// Leaving the anchor home page reloads anchor info so the follow state is current.
				if (fragment != null && fragment instanceof AnchorHomePageFragment)
					requestAnchorInfo();
			} else if (isExpressionShowing() || isPanelShowing() || videoFragment.isKeyboardVisible()
					|| anchorPopWindow != null && anchorPopWindow.isShowing()) {
				// onShare closes the gift panel and expressions when shown, and otherwise toggles
				// the anchor pop window.
				onShare();
				videoFragment.hideKeyboardFragment();
			} else {
				if (videoFragment.hasSubAnchor()) {
					videoFragment.resetSubView();
				}
				System.currentTimeMillis();
				super.onBackPressed();
			}
		}
	}

	/**
	 * Reply to the rejoin task 118: code 4 opens the closing dialog, a VIP switch opens the login
	 * dialog, and otherwise the existing chat manager reconnects with the new host data.
	 */
	public void onRoomJoinResult(Result result) {
		joinRoomResult = (JoinRoomResult) result.getObject();
		if (result.getCode() == 4) {
			showConfirmDialog(4, result.getMsg());
		} else {
			if (joinRoomResult.getSwitch_viproom() > 0) {
				showLoginRequiredDialog();
			} else {
				onSendFinished();
			}
		}
	}

	public void showUserInfo(User pric) {
		addFragment(R.id.rl_video_show_main, AddFriendFragment.newInstance(pric), R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	/**
	 * Builds a new action grid for the user on each call but reuses the window and its style; if
	 * the window is already showing, only its content changes.
	 */
	public void showViewerPopup(User user, View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View viewerPopupView = inflater.inflate(R.layout.layout_child_gridview2, null);
		GridView mGvAction = (GridView) viewerPopupView.findViewById(R.id.viewer_gridview);

		ViewerActionAdapter viewerAdapter = new ViewerActionAdapter(this);
		mGvAction.setAdapter(viewerAdapter);
		mGvAction.setOnItemClickListener(new UserItemClickListener(this, user));

		viewerPopupView.setOnClickListener(new ViewerPopupCloseListener(this));
		if (viewerPopup == null) {
			viewerPopup = new PopupWindow(this);
			viewerPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			viewerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			viewerPopup.setOutsideTouchable(true);
			viewerPopup.setFocusable(true);
			viewerPopup.setAnimationStyle(R.style.AnimBottom);
			ColorDrawable cd = new ColorDrawable(0xb0000000);
			viewerPopup.setBackgroundDrawable(cd);
		}
		viewerPopup.setContentView(viewerPopupView);
		if (!viewerPopup.isShowing()) {
			viewerPopup.showAtLocation((View) findViewById(R.id.rl_video_show_main), Gravity.BOTTOM, 0, 0);
		}
		TextView mTvUsername = (TextView) viewerPopupView.findViewById(R.id.viewer_text);
		mTvUsername.setText(user.getNickName());
	}

	@Override
	public void onItemSelected(NetworkState info) {
		super.onItemSelected(info);
		// Re-enters only after the first join has scheduled the private info, so a network change
		// before that does nothing.
		if (isNetworkAvailable() && !privateInfoPending) {
			onJoinSuccess(true);
		}
	}

	public void showAnchorFragment(String user_id) {
		ScreenUtils.recordEvent(activity, ClickEvent.直播主页);
		// The second argument is true when the user is this room's anchor.
		addFragment(R.id.rl_video_show_main,
				AnchorHomePageFragment.newInstance(user_id, user_id.equals(anchor.getUser_id())), "tagAnchor",
				R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * With buy 1, ishd 1 and money 30 the way reads 商城购买,活动获取 and the price 30豆/月. With buy 0 and
	 * ishd 1 it reads 活动获取 with price 无. With neither, both read 无. The buy button is hidden
	 * unless buy is 1, and empty input shows nothing.
	 */
	public void showCarEnterDialog(String result) {
		if (!TextUtils.isEmpty(result)) {
			Map<String, String> map = RoomApi.parseKeyValues(result);
			StringBuilder sb = new StringBuilder();

			String buy = map.get("buy");
			String ishd = map.get("ishd");
			String money = map.get("money");
			String price = String.format("%s豆/月", money + "");
			if ("1".equals(buy)) {
				sb.append("商城购买");
				if ("1".equals(ishd)) {
					sb.append(",活动获取");
				}
			} else if ("1".equals(ishd)) {
				sb.append("活动获取");
				price = "无";
			}
			if (TextUtils.isEmpty(money)) {
				price = "无";
			}
			String gexingci = sb.toString();
			if (TextUtils.isEmpty(gexingci)) {
				gexingci = "无";
				price = "无";
			}
			String suncardgrad = map.get("suncardgrade");

			suncardgrad = String.format("%s级阳光卡", suncardgrad + "");
			String name = map.get("name");
			Dialog d = new Dialog(activityContext, R.style.myDialog);
			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			lp.y = MiscUtils.dpToPx(activityContext, 100);
			lp.x = 0;
			lp.gravity = Gravity.CENTER;
			View v = LayoutInflater.from(activityContext).inflate(R.layout.layout_car_enter_room_dialog, null);
			d.setContentView(v, lp);
			((TextView) d.findViewById(R.id.price)).setText(price);
			((TextView) d.findViewById(R.id.getway)).setText(gexingci);
			((TextView) d.findViewById(R.id.suncardgrad)).setText(suncardgrad);
			((TextView) d.findViewById(R.id.dialog_title)).setText(name);
			Button cancleBtn = (Button) d.findViewById(R.id.cancle_btn);
			Button gobuyBtn = (Button) d.findViewById(R.id.gobuy);
			if (!"1".equals(buy)) {
				gobuyBtn.setVisibility(View.GONE);
			}
			cancleBtn.setOnClickListener(new DismissDialogListener(this, d));
			gobuyBtn.setOnClickListener(new ChooseAndDismissListener(this, d));
			d.show();
		}
	}

	@Override
	public void sendChatMessage(String info, User target, int level) {
		// A logged-out user gets the login guide; nothing is sent before chatManager exists.
		if (isLoggedIn() == false) {
			showLogin();
		} else {
			if (chatManager != null) {
				chatManager.sendMessage(info, target, level, isMuted && chatRoomFragment.isPrivateChat() == false);
			}
		}
	}

	public void showContentFragment(String url, String title, String subAnchor) {
		addFragment(R.id.rl_video_show_main, WebViewFragment.newInstance(url, title, subAnchor),
				R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void initFragments() {
		// Only the video, chat room and gift effect fragments are added here; the other four are
		// only created, and initChatPager hands them to the chat pager.
		android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		videoFragment = new LiveRoomVideoFragment();
		chatFragment = new PublicChatFragment();
		videoFragment.setKeyboardFragment(chatFragment);
		giftListFragment = new PrivateChatFragment();
		chatRoomFragment = new RoomChatFragment();
		anchorInfoFragment = new UserListTabFragment();
		messageFragment = new RoomBoxFragment();
		giftEffectFragment = new GiftAnimFragment();
		trans.add(R.id.video_show_ll, videoFragment, "tagVideo");
		trans.add(R.id.ll_chat, chatRoomFragment);
		trans.add(R.id.gift_show_grag, giftEffectFragment);
		trans.hide(giftEffectFragment);
		trans.commit();
		// The expression keyboard takes chatRoomFragment, so it is built after the fragments
		// exist.
		initExpressionKeyboard();
		postChatRefresh();
	}

	@Override
	public void selectOption(int index) {
		// The pop window is hidden first. Indexes 0 to 6 open rank, song request, guard rank, win
		// record, shop, guess song and the lucky money check; other indexes only hide it.
		hideAnchorPopWindow();
		switch (index) {
		case 0:
			showRankFragment();
			break;
		case 1:
			showSongRequest();
			break;
		case 2:
			showGuardRank();
			break;
		case 3:
			showUserInfoFragment();
			break;
		case 4:
			showShopFragment();
			break;
		case 5:
			showSongListFragment();
			break;
		case 6:
			checkLoginAndJoin();
			break;
		default:
			break;
		}
	}

	@Override
	public void setPrivateChat(boolean isPrivate) {
		if (chatPager != null && chatPager.getContent_Pager() != null) {
			if (chatPager.getContent_Pager() != null) {
				// Pager index 1 is private chat and 0 public; a visible keyboard switches to the
				// same mode.
				chatPager.getContent_Pager().setCurrentItem(isPrivate ? 1 : 0);
			}
			if (videoFragment.isKeyboardVisible()) {
				videoFragment.toggleKeyboard(isPrivate);
			}
		}
	}

	@Override
	public void back() {
	}

	@Override
	public void onBack() {
		back();
	}

	/**
	 * Connects with host, port and data from joinRoomResult. Nothing happens before chatManager
	 * exists, so the first connection comes from initChatManager.
	 */
	public void onSendFinished() {
		if (chatManager != null) {
			chatManager.setU(joinRoomResult.getU());
			chatManager.connect(joinRoomResult.getHost(), joinRoomResult.getPort(), joinRoomResult.getE(),
					joinRoomResult.getChatDoJson());
		}
	}

	public void showChatTab(User target) {
		chatPager.getContent_Pager().setCurrentItem(0);
		chatRoomFragment.setChatChecked(false);
		chatRoomFragment.showUser(target);
	}

	/**
	 * An empty room id falls back to the anchor's user id; the task 111 reply goes to showNotice.
	 */
	public void requestViewers(String room_id) {
		if (TextUtils.isEmpty(room_id)) {
			room_id = anchor.getUser_id();
		}
		roomRequest.getPartCarNum(111, room_id, this);
	}

	public void setVideoVisible(boolean visible) {
		if (videoFragment != null && videoFragment.getView() != null) {
			// INVISIBLE keeps the video's layout space, so the views around it do not move.
			videoFragment.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void showGiftTab(User target) {
		chatPager.getContent_Pager().setCurrentItem(1);
		chatRoomFragment.showUser(target);
		chatRoomFragment.setChatChecked(true);
	}

	public void showNotice(String notices) {
		if (messageFragment != null) {
			messageFragment.setParkingCars(notices);
		}
	}

	/**
	 * Only reports whether the application holds a user bean; checkLoginAndJoin uses it as a login
	 * check.
	 */
	public boolean registerNetReceiver() {
		return app != null && app.getUserBean() != null ? true : false;
	}

	public void dismiss(View view) {
		if (viewerPopup != null) {
			viewerPopup.dismiss();
		}
	}

	public void onUserSelected(User user) {
		chatRoomFragment.showUser(user);
		setChatTarget(user);
	}

	public void onPopUserSelected(User selectedUser) {
		// Adds the chosen user to the popup and then selects the anchor entry.
		chatRoomFragment.getPopup().addUser(selectedUser);
		chatRoomFragment.onPopItemSelected(new User(anchor.getUser_id(), anchor.getNickname()));
	}

	/** The second anchor left the room: it is no longer a chat target. */
	@Override
	public void followUser(User user) {
		chatRoomFragment.getPopup().removeUser(user);
	}

	/** A second anchor joined the room: it becomes a chat target. */
	@Override
	public void showUserCard(User user) {
		chatRoomFragment.showUser(user);
	}

	@Override
	public void setChatTarget(User selectUser) {
		// Ignored before the anchor is known. The gift panel is built once for this room and
		// reused. Each call restores its tabs, shows it at the bottom right, matches the keyboard
		// to private or public chat and preselects users.
		if (anchor == null || activity == null) {
			return;
		}
		if (giftPanel == null) {
			giftPanel = new GiftPanelView(this, anchorId, giftPanelListener);
			giftPanel.setOnDismissListener(new PopupDismissListener(this));
		}
		giftPanel.recoverTabState();
		giftPanel.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		videoFragment.toggleKeyboard(chatRoomFragment.isPrivateChat());
		initSelectedUser(selectUser);
	}

	/**
	 * 礼物效果播放结束，回调用
	 */
	@Override
	public void giftPlayEnded() {
	}

	/**
	 * 取消表情键盘动作
	 */
	@Override
	public void hideFaceInExpressionKeyboard() {
		hideExpressions();
	}

	/**
	 * 初始化选择user，并显示gift panel前操作
	 * 
	 * @param selectUser
	 */
	private void initSelectedUser(User selectUser) {
		List<User> userList = getRoomUsers();
		if (userList == null || userList.isEmpty()) {
			return;
		}
		for (User user : userList) {
			if (!TextUtils.isEmpty(user.getUserId())) {
				if (giftPanel != null) {
					giftPanel.setUserToSelect(user);
				}
			}
		}
		if (selectUser == null) {
			User selected = chatRoomFragment.getPopup().getSelectedUser();
			if (selected != null && !"".equals(selected.getUserId())) {
				if (giftPanel != null) {
					giftPanel.initSelectUser(selected);
				}
			}
		} else {
			if (giftPanel != null) {
				giftPanel.initSelectUser(selectUser);
			}
		}
		if (selectUser != null) {
			if (giftPanel != null) {
				giftPanel.setUserToSelect(selectUser);
			}
		}
	}

	/**
	 * Opens the current anchor's home page under tagAnchor, the tag that onFragmentEvent and
	 * onResume look for.
	 */
	public void noop() {
		ScreenUtils.recordEvent(activity, ClickEvent.直播主页);
		addFragment(R.id.rl_video_show_main, AnchorHomePageFragment.newInstance(anchor.getUser_id(), true),
				"tagAnchor", R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 表情键盘显示
	 */
	@Override
	public void showSoftInExpressionKeyboard() {
		toggleSoftInput();
	}

	public void showSongRequest() {
		ScreenUtils.recordEvent(activity, ClickEvent.直播点歌);
		addFragment(R.id.rl_video_show_main, SongListFragment.newInstance(anchor), R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	public void showGuardRank() {
		addFragment(R.id.rl_video_show_main, ParkingLotFragment.newInstance(anchor), R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	public void onLiveEnd() {
		closeRoom();
	}

	/**
	 * 表情键盘展示表情
	 */
	@Override
	public void onExpressionClick() {
		// The soft keyboard and gift panel are closed first so only the expression page shows.
		hideSoftInput();
		dismissGiftPanel();
		expressionPage.setVisibility(View.VISIBLE);
		ImageView eb = chatRoomFragment.getExpressionButton();
		if (eb != null) {
			eb.setBackgroundResource(R.drawable.phone_room_expression_open);
		}
	}

	/**
	 * 表情键盘隐藏表情
	 */
	@Override
	public void hideExpressions() {
		if (expressionPage != null && expressionPage.getVisibility() == View.VISIBLE) {
			expressionPage.setVisibility(View.GONE);
			ImageView eb = chatRoomFragment.getExpressionButton();
			if (eb != null) {
				eb.setBackgroundResource(R.drawable.phone_room_expression_close_gray);
			}
		}
	}

	/**
	 * Uses expressionPage without a check, so initExpressionKeyboard must have run.
	 */
	@Override
	public boolean isExpressionShowing() {
		return expressionPage.getVisibility() == View.VISIBLE;
	}

	@Override
	public void sendMsgInExpressionKeyboard() {
		// Reuses the chat room's send button so expression input goes through the normal send
		// path.
		if (chatRoomFragment.getSendButton() != null) {
			chatRoomFragment.getSendButton().performClick();
		}
	}

	/**
	 * A recreated activity finishes on any result. Codes 1 and 2 refresh room data on RESULT_OK, 5
	 * reloads the user with task 16, and 103 reloads anchor info. 32973 is passed to loginHelper
	 * when data is present and to the login guide dialog. Any exception here is caught and
	 * dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (restoredFromState) {
			finish();
			return;
		}
		try {
			switch (requestCode) {
			case 1:
			case 2:
				if (resultCode == RESULT_OK) {
					refreshRoomData();
				}
				break;
			case 5:
				giftRequest.requestUserInfo(16, this);
				break;
			case 103:
				requestAnchorInfo();
				break;
			case 32973:
				if (data != null && loginHelper != null) {
					loginHelper.onActivityResult(requestCode, resultCode, data);
				}
				if (guideLoginDialog != null) {
					guideLoginDialog.handleWeboLogin(requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_video_show_main:
			hideSoftInput();
			break;
		// Guard status is requested on every click, and the dialog is shown only when it is not
		// already showing.
		case R.id.btn_in_guard:
			// 开通守护
			if (guardDialog == null) {
				guardDialog = new GuardDialog(this, anchor.getUser_id());
			}
			guardDialog.getGuardStatus(anchor.getUser_id());
			if(!guardDialog.isShowing()){
				guardDialog.show();
			}
			break;
		// Falls through, so the avatar and the pop area share the same action.
		case R.id.avator_iv:
			// 头像点击事件
		case R.id.anchor_pop_to_rl:
			onShare();
			noop();
			break;
		default:
			break;
		}
	}

	/**
	 * clearPendingGame must precede super.onCreate. Requests, handlers and the chat session are
	 * created before initRoomData sends the join request, and initLayoutListener needs mainLayout
	 * from initContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearPendingGame();
		super.onCreate(savedInstanceState);
		this.activityContext = this;
		initRequests();
		initHandlers();
		initChatSession();
		initRoomData(savedInstanceState);
		registerReceivers();
		initLayoutListener();
	}

	@Override
	protected void onDestroy() {
		// Disconnects the chat socket, unregisters both receivers, releases the network watcher,
		// stops gift animation and system messages together, recycles the background bitmap, and
		// clears album photos and lucky gift state.
		super.onDestroy();
		if (chatManager != null) {
			chatManager.disconnect();
		}
		if (phoneStatReceiver != null) {
			unregisterReceiver(phoneStatReceiver);
		}
		if (wxLoginReceiver != null) {
			unregisterReceiver(wxLoginReceiver);
		}
		if (netReceiver != null) {
			netReceiver.release();
		}
		if (giftAnimPlayer != null) {
			if (sysMsgHelper != null) {
				giftAnimPlayer.onEnd();
				sysMsgHelper.stop();
			}
		}
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
		}
		app.clearAlbumPhotos();
		if (giftPanel != null) {
			giftPanel.clearLuckGift();
		}

	}

	@Override
	public void onError(int taskCode, Exception e) {
		// Only the join tasks 110 and 118 report failures, with the code 4 closing dialog; other
		// failures are ignored.
		switch (taskCode) {
		case 110:
		case 118:
			showConfirmDialog(4, "进入房间失败，请检查网络是否可用");
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delete key is consumed and ignored. Other keys hide the soft input, and while
		// fragments are stacked they go through onFragmentEvent instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
		} else {
			AppLog.info("Activity onKeyDown");
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
				onFragmentEvent(null);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		// Both timer callbacks are removed so none fires while paused; onResume posts them again.
		timerHandler.removeCallbacks(levelTimerTask);
		timerHandler.removeCallbacks(sunPrgTask);
		if (chatFragment != null) {
			chatFragment.setRefreshing(false);
		}
		if (videoFragment != null) {
			videoFragment.cancelScroll();
		}
		if (chatRoomFragment != null) {
			chatRoomFragment.stopRefresh();
		}
	}

	@Override
	public void onPostExecute(int taskCode, JSONObject json) {
		// A null reply is ignored, and each task code goes to its own handler: 102 anchor info,
		// 108 onFollowResult, 110 first join, 107 onUnfollowResult, 118 rejoin, 119 treasure, 106
		// live notice, 16 user info, 111 notices.
		if (json != null) {
			switch (taskCode) {
			case 102:
				Result result = anchorInfoRequest.parseAnchorInfo(json);
				updateFollowState(result);
				break;
			case 108:
				onFollowResult(RoomApi.parseDelegatedResult(json));
				break;
			case 110:
				Result originResult = RoomApi.parseJoinRoomResult(json);
				handleJoinCode(originResult);
				break;
			case 107:
				onUnfollowResult(RoomApi.parseResultAcceptingCancel(json));
				break;
			case 118:
				onRoomJoinResult(RoomApi.parseJoinRoomResult(json));
				break;
			case 119:
				handleTreasureResult(json);
				break;
			case 106:
				onLiveNoticeResult(RoomApi.parseResult(json));
				break;
			case 16:
				onUserInfoLoaded(giftRequest.parseUserInfo(json));
				break;
			case 111:
				showNotice((String) RoomApi.parseNumberResult(json).getObject());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPreExecute() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;

		// A recreated activity is finished here before any timer is restarted.
		if (restoredFromState) {
			finish();
			return;
		}

		if (chatFragment != null) {
			chatFragment.setRefreshing(true);
		}
		// The level timer restarts for a nonzero level and the sun timer for a nonzero garden
		// maximum, each after removing its pending callback; startSunTimer still checks login.
		if (level != 0) {
			timerHandler.removeCallbacks(levelTimerTask);
			startLevelTimer();
		}
		if (garden != null && garden.getSunPrgMax() != 0) {
			timerHandler.removeCallbacks(sunPrgTask);
			startSunTimer();
		}
		if (skipFirstResume) {
			skipFirstResume = false;
		} else {
			if (videoFragment != null) {
				videoFragment.cancelScroll();
				videoFragment.scheduleScroll();
			}
			if (garden != null && chatRoomFragment != null) {
				chatRoomFragment.stopRefresh();
				chatRoomFragment.scheduleRefresh(garden.getSunPrgMax());
			}
		}
		// Keeps the video hidden while the anchor home page is stacked.
		android.support.v4.app.Fragment fm = getSupportFragmentManager().findFragmentByTag("tagAnchor");
		if (fm != null && fm instanceof AnchorHomePageFragment) {
			setVideoVisible(false);
		}
		if (!TextUtils.isEmpty(anchorId)) {
			app.setCurrentRoomId(anchorId);
		}
	}

	/**
	 * Only anchorId is saved, and initRoomData reads it back under the same key.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("anchorid", anchorId);
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			try {
				// getCurrentFocus can return null here, and the catch absorbs the resulting
				// exception.
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void toggleSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public ChatFragViewPager getChatPager() {
		return chatPager;
	}

	@Override
	public void onShare() {
		// An open gift panel or expression page is closed first; only when neither is showing does
		// the anchor pop window toggle.
		if (isPanelShowing() || isExpressionShowing()) {
			hideExpressions();
			hideSoftInput();
			dismissGiftPanel();
		} else {
			toggleAnchorPopWindow();
		}
	}

	/**
	 * Called with the new pager page: 0 and 1 show the chat room panel in public or private mode,
	 * 2 and 3 hide it, and 2 also hands the anchor to the user list. The gift panel closes first
	 * in every case.
	 */
	@Override
	public void scrollIndex(int index) {
		dismissGiftPanel();
		switch (index) {
		case 0:
			showUserPanel(false);
			break;
		case 1:
			showUserPanel(true);
			break;
		case 2:
			hideFragment(chatRoomFragment);
			anchorInfoFragment.setCurrentAnchor(anchor);
			break;
		case 3:
			hideFragment(chatRoomFragment);
			break;
		default:
			break;
		}
	}


	@Override
	public void showFaceInExpressionKeyboard() {
		onExpressionClick();
	}

	@Override
	public void choiceUser(Anchor anchor, int type) {
	}

	public void onSlideGiftPlayEnded() {
	}
	
	/**
	 * Request code 5; its result reloads the user through task 16.
	 */
	public void openRecharge(){
		ScreenUtils.recordEvent(activity, ClickEvent.直播充值);
		if(!isLoggedIn()){
			showLogin();
		}else{
			Intent intent = new Intent(this, PayWebViewActivity.class);
			intent.putExtra("userHex", currentUser.getUser_hex());
			startActivityForResult(intent, 5);
		}
	}

	/**
	 * Does nothing before setupAnchorPopWindow has built the window.
	 */
	public void toggleAnchorPopWindow() {
		if (anchorPopWindow != null) {
			if (anchorPopWindow.isShowing()) {
				hideAnchorPopWindow();
			} else {
				showAnchorPopWindow();
			}
		}
	}

	/**
	 * The care view is hidden with the window only when iscollect is 1.
	 */
	public void hideAnchorPopWindow() {
		if (anchorPopWindow != null) {
			videoFragment.hideTopBar();
			anchorPopWindow.dismiss();
			if (anchor.getIscollect() == 1) {
				videoFragment.hideCare();
			}
		}
	}

	@Override
	public JoinRoomResult getJoinRoomResult() {
		return joinRoomResult;
	}

	/**
	 * Returns the video fragment's flower icon as the chat view.
	 */
	@Override
	public View getChatView() {
		return videoFragment.getFlowerIcon();
	}
	
	public ChatListener getChatSession(){
		return chatSession;
	}

}
