/*
 * Broadcaster's live room screen: it lays out the tabbed chat, option, video and gift areas,
 * connects the chat socket once startLive delivers the room config, and starts or stops
 * publishing. Actions arrive as EventBus entries; OnEvent runs on the main thread and switches on
 * the integer code to call the matching panel or dialog method, while socket messages are parsed
 * off the main thread. Starting a broadcast plays a countdown whose end shows a blinking timer;
 * stopping shows a summary fragment with the elapsed time. The publishing flag links togglePublish
 * with back handling and onPause.
 */
package ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.LiveRoomCallback;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.fragment.GiftAnimFragment;
import com.sylera.ishow.view.GiftPanelView;

import chat.ChatMessageParser;
import chat.ChatSocketClient;
import chat.CountdownView;
import chat.ElapsedTimer;
import chat.EventBusHelper;
import chat.FragmentSwitcher;
import chat.GiftAnimManager;
import chat.GiftNotifier;

import model.AsyncEvent;
import model.EventEntry;
import model.GiftAnimModel;
import model.LiveRoomConfig;
import model.PublishParams;
import model.UserOptInfo;

import org.cocos2dx.lib.GiftAnimPlayer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import panel.TipPanel;

import core.StreamManager;

import ui.live.LiveOptionsFragment;
import ui.live.RecordOverFragment;
import ui.live.UserOptDialog;
import ui.live.VideoRecordFragment;
import ui.view.AlertCommonDialog.AlertBuilder;
import ui.view.LiveRoomInputView;
import ui.view.LiveRoomTabView;

public class LiveRoomActivity extends BaseRoomActivity implements LiveRoomCallback,
		View.OnClickListener {

	/**
	 * tabView, timeText, backButton, timeLayout and inputView are package-private so the listener
	 * classes in this package can drive them directly.
	 */
	LiveRoomTabView tabView;

	private ImageView timeDot;
	TextView timeText;
	TextView backButton;
	LinearLayout timeLayout;

	private String roomUrl;

	private GiftAnimPlayer giftPlayer;
	private FrameLayout roomContainer;

	private LiveRoomConfig liveRoomConfig;
	private TextView countdownText;

	LiveRoomInputView inputView;

	private LiveOptionsFragment optionPanel;
	private VideoRecordFragment surfacePanel;
	private GiftAnimFragment giftFragment;

	private FragmentSwitcher optionPanelHolder;
	private FragmentSwitcher chatPanelHolder;
	private FragmentSwitcher surfaceHolder;
	private FragmentSwitcher giftHolder;

	/**
	 * Created lazily by startPublisher and reused across broadcasts; the stop path of
	 * togglePublish reads its elapsed millis for the summary.
	 */
	private ElapsedTimer publisher;

	private GiftAnimManager giftAnimator;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private ChatSocketClient liveSdk;

	private RecordOverFragment publishInfo;

	private UserOptDialog userInfoDialog;

	private GiftPanelView giftPanel;

	private TipPanel tipPanel;

	/**
	 * Turns true only after surfacePanel accepts the start request; while true, back asks for
	 * confirmation and onPause notifies the room's chat.
	 */
	private boolean publishing = false;

	/* The viewer's room (LiveRoomViewerActivity) fills these and overrides the hooks below. */
	protected FrameLayout mainLayout;
	protected FrameLayout giftShowLayout;
	protected GiftAnimPlayer giftAnimPlayer;
	protected StreamManager streamManager;
	protected final ViewerPhoneReceiver phoneStateReceiver = new ViewerPhoneReceiver();
	protected final EventBus eventDispatcher = EventBus.getDefault();
	protected String savedInputText;
	protected int savedInputState;
	protected int rankStatus;
	protected String roomUserId;
	protected String roomNickname;

	protected void initListeners() {
	}

	protected void registerPhoneStateReceiver() {
	}

	public void showUserOptDialog(UserOptInfo user) {
	}

	public void onLiveStateChanged(int type) {
	}

	public void onPlayerStateChanged(int state) {
	}

	public void saveInputState() {
	}

	protected void dismissInputOnBack() {
	}

	protected void returnToMain() {
	}

	public void showLiveView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so entries reach this room only while it
		// exists.
		EventBusHelper.register(this);
		initViews();
	}

	/** The broadcaster's screen; the viewer (LiveRoomViewerActivity) lays out its own. */
	public void initViews() {
		// The layout must be set first, because bindViews looks up its views and initPanels
		// attaches fragments to container ids inside it.
		setContentView(R.layout.activity_liveroom);
		bindViews();
		initPanels();
		initFloatingPanel();
	}

	private void bindViews() {
		tabView = (LiveRoomTabView) findViewById(R.id.live_room_tab_view);

		timeDot = (ImageView) findViewById(R.id.iv_timedot);
		timeText = (TextView) findViewById(R.id.tv_time_live);
		backButton = (TextView) findViewById(R.id.btn_returnback);
		timeLayout = (LinearLayout) findViewById(R.id.layout_time);
		backButton.setOnClickListener(this);
		inputView = (LiveRoomInputView) findViewById(R.id.live_room_input_view);
		roomContainer = (FrameLayout) findViewById(R.id.liveroom_main);
		// The gift player and the gift fragment created in initPanels both use the gift_show_grag
		// container.
		giftPlayer = new GiftAnimPlayer(new AQuery(this),
				findViewById(R.id.gift_show_grag));
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		// Tab changes go to PageChangeListener, which switches the input between public and
		// private chat or hides it.
		tabView.getPagerSlidingTabStrip().setOnPageChangeListener(
				new PageChangeListener(this));
	}

	/**
	 * Creates the TipPanel once and shows it on each call; starting a broadcast later binds it to
	 * the config's host and token.
	 */
	private void initFloatingPanel() {
		if (tipPanel == null) {
			tipPanel = new TipPanel(this);
		}
		tipPanel.show();
	}

	/**
	 * The video surface and gift fragments are added at once, the gift one hidden until an
	 * animation needs it; the option panel fragment is only added when setRoomUrl runs.
	 */
	private void initPanels() {
		optionPanel = new LiveOptionsFragment();
		surfacePanel = new VideoRecordFragment();
		optionPanelHolder = new FragmentSwitcher(this, R.id.liveopt_area,
				optionPanel);

		surfaceHolder = new FragmentSwitcher(this, R.id.surface_container,
				surfacePanel);
		giftFragment = new GiftAnimFragment();
		giftHolder = new FragmentSwitcher(this, R.id.gift_show_grag,
				giftFragment);
		surfaceHolder.addFragment();
		giftHolder.addFragment();
		giftHolder.hideFragment();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Opens or closes the option panel and swaps visibility with the chat input; it does nothing
	 * until setRoomUrl has added the panel.
	 */
	private void togglePanels() {
		if (optionPanelHolder.isAdded()) {
			if (optionPanelHolder.isHidden()) {
				optionPanelHolder.animateOpen();
				if (!optionPanelHolder.isAdded()) {
					optionPanelHolder.addFragment();
				} else {
					optionPanelHolder.showFragment();
				}
				inputView.setVisibility(View.INVISIBLE);
			} else {
				optionPanelHolder.animateClose();
				optionPanelHolder.hideFragment();
				inputView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called when the countdown ends; the first call creates the timer wired to TimeTextListener,
	 * later calls reset the existing timer before starting it again.
	 */
	final void startPublisher() {
		if (publisher == null) {
			publisher = new ElapsedTimer(new TimeTextListener(this));
		} else {
			publisher.reset();
		}
		publisher.start();
	}

	/**
	 * Codes not listed fall to the default branch and are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnEvent(EventEntry entry) {
		switch (entry.code) {
		case 1004: {
			togglePanels();
		}
			break;
		case 1013: {
			if (entry.subscribe instanceof Integer) {
				tabView.getPagerSlidingTabStrip().tabStripScrollToPositon(
						(Integer) entry.subscribe);
			}
		}
			break;

		// The Boolean in entry.subscribe picks the direction: false starts publishing, true stops
		// it.
		case 1003: {
			togglePublish(entry);
		}
			break;
		case 1015: {
			if (entry.subscribe instanceof GiftAnimModel) {
				GiftAnimModel model = (GiftAnimModel) entry.subscribe;
				showGiftAnimation(model);
			}
		}
			break;
		case 1020: {
			tabView.setViewerCount((Integer) entry.subscribe);
		}
			break;
		case 1006: {
			tabView.getPagerSlidingTabStrip().showPrivateTip();
		}
			break;
		// Targets the gift panel at the signed-in user, built from the application's user bean.
		case 1014: {
			User user = new User();
			user.setNickName(WoleApplication.getInstance().getUserBean()
					.getNickname());
			user.setUserId(WoleApplication.getInstance().getUserBean()
					.getUserid());
			showGiftPanel(user);
		}
			break;

		case 1011: {
			UserOptInfo user = (UserOptInfo) entry.subscribe;
			if (user != null) {
				inputView.talkToSomeoneInPublic(user);
			}
		}
			break;
		case 1012: {
			UserOptInfo user = (UserOptInfo) entry.subscribe;
			if (user != null) {
				inputView.talkToSmeoneInPrivate(user);
			}
		}
			break;
		// Converts the chosen UserOptInfo into a User so the gift panel targets that user.
		case 1018: {
			if (entry.subscribe instanceof UserOptInfo) {
				UserOptInfo user = (UserOptInfo) entry.subscribe;
				User gUser = new User();
				gUser.setNickName(user.getNickname());
				gUser.setUserId(user.getId());
				showGiftPanel(gUser);
			}
		}
			break;
		// Closes the summary fragment that the stop path of togglePublish opened in
		// chatPanelHolder.
		case 1019: {
			chatPanelHolder.animateClose();
			chatPanelHolder.hideFragment();
		}
			break;
		// This code shows an alert whose confirm finishes the room; 1031 below shows one whose
		// confirm only dismisses it.
		case 1030: {
			if (entry.subscribe instanceof String) {
				showAlertDialog((String) entry.subscribe, true);
			}
		}
			break;

		case 1031: {
			if (entry.subscribe instanceof String) {
				showAlertDialog((String) entry.subscribe, false);
			}
		}
			break;
		case 1010: {
			UserOptInfo user = (UserOptInfo) entry.subscribe;
			if (user != null) {
				showUserInfo(user);
			}
		}
			break;
		case 1021: {
			if (entry.subscribe instanceof String) {
				ToastUtils.showToast(this, (String) entry.subscribe);
			}
		}
			break;
		case 1016: {
			openLink((String) entry.subscribe);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Back first closes an open option panel; otherwise, during a broadcast, it asks before ending
	 * it through LogoutConfirmClick, and only when not publishing does the default back run.
	 */
	@Override
	public void onBackPressed() {
		if (!optionPanelHolder.isHidden()) {
			optionPanelHolder.animateClose();
			optionPanelHolder.hideFragment();
			inputView.setVisibility(View.VISIBLE);
		} else {
			if (publishing) {
				new AlertBuilder(this).setCanBack(true).setMsg("确认结束当前直播?")
						.setHasCancleBtn(true)
						.sure("确定", new LogoutConfirmClick(this)).create()
						.show();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Each countdown step shrinks from three times its size to nothing around its centre while
	 * fading from opaque to clear. AnimationSet(false) lets each animation keep its own
	 * interpolator, and AnimEndListener takes over when the countdown finishes.
	 */
	public void playCountdown() {
		CountdownView countdown = new CountdownView(countdownText, 3);
		ScaleAnimation anim = new ScaleAnimation(3, 0, 3, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation anim1 = new AlphaAnimation(1, 0);
		AnimationSet animSet = new AnimationSet(false);
		animSet.addAnimation(anim);
		animSet.addAnimation(anim1);
		countdown.setAnimation(animSet);
		countdown.setOnFinishedListener(new AnimEndListener(this));
		countdown.start();
	}

	@Override
	public void giftPlayEnded() {
	}

	@Override
	public void showToast(String message) {
		ToastUtils.showToast(this, message);
	}

	@Override
	public void showDialogIfAlive(String info, int errStatus) {
		// Skips the dialog once the activity is finishing; errStatus is not read, and the dialog
		// it shows always finishes the room on confirm.
		if (!this.isFinishing()) {
			showAlertDialog(info, true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_returnback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * With needFinish true the back key cannot dismiss the dialog and confirm closes the activity;
	 * with false back works and confirm only dismisses. Neither shows a cancel button.
	 */
	public void showAlertDialog(String msg, boolean needFinish) {
		AlertBuilder alert = new AlertBuilder(this);
		Dialog dialog = alert.setCanBack(!needFinish).setMsg(msg)
				.setHasCancleBtn(false)
				.sure("确定", new FinishConfirmClick(this, needFinish)).create();
		dialog.show();
	}

	/**
	 * The GiftAnimManager is built on first use over roomContainer, then reused for every gift.
	 */
	public void showGiftAnimation(GiftAnimModel model) {
		if (giftAnimator == null) {
			giftAnimator = new GiftAnimManager(this, roomContainer);
		}
		giftAnimator.showGift(model, giftPlayer, giftFragment, giftHolder);
	}

	/**
	 * EventBus ASYNC mode delivers on a background thread, so ChatMessageParser.dispatch runs off
	 * the main thread; only code 1101 is handled.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventSocketMessage(AsyncEvent event) {
		switch (event.getCode()) {
		case 1101: {
			ChatMessageParser.dispatch(event.getSubscribe(), LiveRoomActivity.this);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * The start path needs roomUrl and liveRoomConfig, so setRoomUrl and startLive must have run;
	 * the stop path reads publisher, which the countdown's end created.
	 */
	void togglePublish(final EventEntry entry) {
		if (!((Boolean) entry.subscribe)) { // 开始直播
			PublishParams params = new PublishParams();
			params.url = roomUrl;
			params.mValueParams = liveRoomConfig.getPublish_param();
			// When the video fragment refuses the parameters, a toast shows, no countdown runs and
			// publishing stays false.
			if (surfacePanel.startPublishing(params)) {
				playCountdown();
				tipPanel.bind(liveRoomConfig.getHost(), liveRoomConfig.getToken());
				// Posts code 1005 with true on the bus; the stop path posts it with false,
				// followed by 1017.
				EventBusHelper.postEntry(EventEntry.obtainEvent(
						1005, (Boolean) true));
				publishing = true;
			} else {
				showToast("开播失败");
				publishing = false;
			}
		} else {
			// Stop path: hides the options, lays a RecordOverFragment over the main container,
			// restores the back button in place of the timer, stops the dot blink and resets the
			// timer.
			optionPanelHolder.hideFragment();
			// Elapsed time is read here, before publisher.reset further down.
			publishInfo = RecordOverFragment.newInstance(publisher
					.getElapsedMillis());
			chatPanelHolder = new FragmentSwitcher(this, R.id.liveroom_main,
					publishInfo, true);
			chatPanelHolder.animateOpen();
			chatPanelHolder.addFragment();
			timeLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			timeDot.clearAnimation();
			publisher.reset();
			EventBusHelper.postEntry(EventEntry.obtainEvent(
					1005, (Boolean) false));
			EventBusHelper.postEntry(EventEntry
					.obtainEvent(1017));
			publishing = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering, each held connection or player is released only if it was created.
		EventBusHelper.unregister(this);
		EventBusHelper.registerViews();
		if (liveSdk != null)
			liveSdk.disconnect();
		if (giftPlayer != null)
			giftPlayer.onEnd();
		if (giftPanel != null)
			giftPanel.clearLuckGift();
		// the viewer's room leaves its chat
		if (streamManager != null)
			streamManager.disconnect();
	}

	@Override
	public void startLive(LiveRoomConfig configModel) {
		// The config is kept for togglePublish, and the instance from ChatSocketClient.getInstance
		// connects with this activity as its callback.
		this.liveRoomConfig = configModel;
		liveSdk = ChatSocketClient.getInstance();
		liveSdk.connect(configModel.getU(), configModel.getU(), configModel
				.getH(), configModel.getP(), configModel.getE(), this,
				configModel.getJinit());
	}

	public void showUserInfo(UserOptInfo userOptInfo) {
		// One dialog is created and reused; each call swaps in the new user before showing it.
		if (userInfoDialog == null) {
			userInfoDialog = new UserOptDialog(this);
		}
		userInfoDialog.setUserInfo(userOptInfo);
		userInfoDialog.show();
	}

	/**
	 * Fades the dot from opaque to clear in 500 ms and back, repeating without end, so one blink
	 * takes 1000 ms; the stop path clears it.
	 */
	public void startTimeBlink() {
		Animation scaleAnim = new AlphaAnimation(1, 0);
		scaleAnim.setDuration(500);
		scaleAnim.setInterpolator(new LinearInterpolator());
		scaleAnim.setRepeatCount(Animation.INFINITE);
		scaleAnim.setRepeatMode(Animation.REVERSE);
		timeDot.startAnimation(scaleAnim);
	}

	protected void showGiftPanel(User user) {
		// Built once with the signed-in user's id; each call retargets the panel to the given user
		// and shows it at the bottom right of roomContainer with no offset.
		if (giftPanel == null) {
			giftPanel = new GiftPanelView(this, WoleApplication.getInstance()
					.getUserBean().getUserid(), new GiftPanelSpanListener(this));
			giftPanel.setViewGroup(roomContainer);
		}
		giftPanel.setUserToSelect(user);
		giftPanel.initSelectUser(user);
		giftPanel.showAtLocation(roomContainer, Gravity.BOTTOM | Gravity.RIGHT,
				0, 0);
	}

	@Override
	public void setRoomUrl(String url) {
		// Stores the publish URL for togglePublish and adds the option panel, which togglePanels
		// needs before it acts.
		roomUrl = url;
		optionPanelHolder.addFragment();
	}

	public void openLink(String url) {
		GiftNotifier.showSunCardDialog(url, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While live, tell the viewers that the host stepped away
		if (publishing) {
			if (liveSdk != null)
				liveSdk.sendMessage(this, "主播离开一下，马上回来",
						new User("", ""), 1, false);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(-1, R.anim.unzoom_out);
	}
}
