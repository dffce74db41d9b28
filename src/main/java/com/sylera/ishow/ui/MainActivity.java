package com.sylera.ishow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.a.liveroom.UserCache;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorHomeAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.storage.StoragePaths;
import com.sylera.ishow.request.CdnRequest;
import com.sylera.ishow.request.GiftRequest;
import com.sylera.ishow.request.UpdateRequest;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.receiver.WXLoginResReceiver;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.fragment.AbstractFragment;
import com.sylera.ishow.ui.fragment.ActivityListFragment;
import com.sylera.ishow.ui.fragment.BaseFragment;
import com.sylera.ishow.ui.fragment.CityListFragment;
import com.sylera.ishow.ui.fragment.DiscoveryFragment;
import com.sylera.ishow.ui.fragment.HelpFragment;
import com.sylera.ishow.ui.fragment.MenuSearchListener;
import com.sylera.ishow.ui.fragment.MineCallback;
import com.sylera.ishow.ui.fragment.MineFragment;
import com.sylera.ishow.ui.fragment.RankFragment2;
import com.sylera.ishow.ui.fragment.RecommendFragment;
import com.sylera.ishow.ui.fragment.SearchCallback;
import com.sylera.ishow.ui.fragment.SearchFragment;
import com.sylera.ishow.ui.fragment.SettingsFragment;
import com.sylera.ishow.ui.fragment.ShakeFragment;
import com.sylera.ishow.ui.fragment.ShopFragment;
import com.sylera.ishow.ui.fragment.SlideMenuFragment;
import com.sylera.ishow.ui.fragment.SlideMenuListener;
import com.sylera.ishow.ui.fragment.MoodListFragment;
import com.sylera.ishow.ui.fragment.StarAnchorFragment;
import com.sylera.ishow.ui.fragment.chat.ChatMainFragment;
import com.sylera.ishow.ui.fragment.chat.ConversationReloadListener;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DataCache;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.GiftManager;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.GuideLoginDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 应用的主界面
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, View.OnTouchListener,
		AnchorHomeAdapter.AnchorRoomImgClickListener, ConversationReloadListener,
		MineCallback, SearchCallback, MenuSearchListener, SlideMenuListener {

	public static MainActivity instance = null;

	private final int pageSize;

	/** 侧滑菜单 */
	private SlidingMenu slidingMenu;
	private SlideMenuFragment slideMenuFragment;

	/** "推荐" 标签 */
	private LinearLayout recommendTab;
	/** "官方" 标签 */
	private LinearLayout starLevelTab;
	/** "私房" 标签 */
	LinearLayout snsTab;
	/** "我的" 标签 */
	private LinearLayout mineTab;
	/** "我的"-最新动态红点 */
	private ImageView mineNewDot;
	/** "动态"-最新动态红点 */
	private ImageView dynamicNewDot;
	/** "推荐"-头部标签图片 */
	private ImageView recommendIcon;
	/** "官方"-头部标签图片 */
	private ImageView starIcon;
	/** "动态"-头部标签图片 */
	private ImageView snsIcon;
	/** "我的"-头部标签图片 */
	private ImageView mineIcon;
	/** "推荐"-头部标签文字 */
	private TextView recommendText;
	/** "官方"-头部标签文字 */
	private TextView starLevelText;
	/** "动态"-头部标签文字 */
	private TextView snsText;
	/** "我的"-头部标签文字 */
	private TextView mineText;
	/** 当前选中的标签 */
	private LinearLayout selectedTab;
	private int menuItemNormalColor;
	private int menuItemActiveColor;

	/** 内容页 需要显示/隐藏的Layout */
	private LinearLayout menuLayout;
	/** 未读消息-红圈旁的未读数显示 */
	private TextView unreadBadge;

	/** 联系人界面 */
	ChatMainFragment chatFragment;
	/** 推荐页面 */
	private RecommendFragment recommendFragment;
	/** 同城界面 */
	private CityListFragment sameCityFragment;
	/** 活动界面 */
	private ActivityListFragment activityFragment;
	/** 官方界面 */
	private StarAnchorFragment starLevelFragment;
	/** 帮助页面 */
	private HelpFragment helpFragment;
	/** 私房界面 */
	private DiscoveryFragment snsFragment;
	/** 我的界面 */
	private MineFragment mineFragment;
	/** 明星排行 */
	private RankFragment2 starRankFragment;
	/** 发现界面 */
	private ShakeFragment shakeFragment;
	/** 搜索界面 */
	private SearchFragment searchFragment;
	/** 商城界面 */
	private ShopFragment shopFragment;

	UpdateRequest infoRequest;
	CdnRequest messageRequest;
	UserRequest requestSender;
	/** 当前的fragment */
	public BaseFragment currentFragment;

	AppPreferences preferences;
	int tabIndex = 0;

	/** 当前登录的用户 */
	private UserBean currentUser;
	private Handler delayHandler = new Handler();
	private Handler pushHandler;
	/** 是否已显示过消息提醒 */
	private boolean hasShownNotice;
	private int pendingTab;
	GuideLoginDialog loginDialog;


	/** 微信登录结果广播接收器 */
	private WXLoginResReceiver<MainActivity> wechatLoginReceiver;
	private AppPreferences settings;
	private RequestCallback responseCallback;
	private Runnable pendingTask;
	private BroadcastReceiver loginReceiver;

	public MainActivity() {
		this.wechatLoginReceiver = new MainWxLoginReceiver(this, this);
		this.pageSize = 16;
		this.responseCallback = new MainServerCallback(this);
		this.pendingTask = new MainClickRunnable(this);
		this.loginReceiver = new MainReceiver(this);
	}

	
	private void loadGiftList() {
		new GiftRequest().getGiftListInfo(pageSize,
				responseCallback);
	}

	final void loadUserExtInfo() {
		requestSender.requestUserExtInfo(9, responseCallback);
	}

	private void handleIntentData() {
		if (getIntent().getData() == null)
			return;
		else {
			String str = getIntent().getData().toString();
			String roomSuffix = "";
			String urlPath = "";
			try {
				String[] parts = str.split("_");
				roomSuffix = parts[1];
				urlPath = parts[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(this, LiveRoomActivity.class);
			intent.putExtra("data", urlPath);
			startActivityForResult(intent, 3);
			if (roomSuffix.contains("WTV"))
				finish();
		}
	}

	private void checkVersion() {
		settings = AppPreferences.getInstance();
		int refreshSource = (!settings.isGuideShown()) ? 1 : 2;
		infoRequest = new UpdateRequest();
		infoRequest
				.checkForUpdate(
						223,
						responseCallback,
						new StringBuilder(String.valueOf(refreshSource))
								.toString(), (new StringBuilder(String
								.valueOf(settings.getActivated()))).toString());
		settings.setActivated(0);
	}

	private void initSlidingMenu() {
		//侧滑菜单开始
        slidingMenu = new SlidingMenu(this);  
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeEnabled(false);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); 
        slidingMenu.setMenu(R.layout.layout_slide_menu);
        slideMenuFragment = new SlideMenuFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.slide_menu_frame, slideMenuFragment);
        t.commit();
	}

	private void loadCurrentUser() {
		currentUser = getCurrentUser();
		if (currentUser != null)
			app.setUser(currentUser);
		else
			app.setUser((UserBean) null);
	}

	final void downloadBadges() {

		File badgeDir = new File(StoragePaths.badgeDirPath);
		if (!badgeDir.exists())
			badgeDir.mkdir();

		Map<String, Integer> badgeMap = app.getConfigOnLine().getBadgeMap();
		if (badgeMap != null) {
			Iterator<Entry<String, Integer>> badgeIterator = badgeMap
					.entrySet().iterator();

			while (badgeIterator.hasNext()) {
				Map.Entry<String, Integer> badge = (Map.Entry<String, Integer>) badgeIterator
						.next();
				for (int i = 1; i < ((Integer) badge.getValue()).intValue() + 1; i++) {
					String lenvId = String
							.format("http://images.example/style/base/v1/img/mobile/hz_app/hz_%s_v%s.png",
									badge.getKey(), new StringBuilder(String.valueOf(i))
											.toString());
					// 本地没有该徽章图片时才下载
					if (FileUtils.loadDrawableFromFile(activity
							.getResources(), new StringBuilder(String.valueOf(
							(String) badge.getKey())).append(i).append(".png")
							.toString()) == null) {
						com.nostra13.universalimageloader.core.ImageLoader
								.getInstance()
								.loadImage(lenvId,
										WoleApplication.getInstance()
												.getAnchorImageOptions(),
										new BadgeImageLoadListener(this,
												new StringBuilder(String
														.valueOf((String) badge
																.getKey()))
														.append(i).toString()));
					}
				}
			}
		}
	}


	private void initHandlers() {
		pushHandler = new MainPushHandler(this);
		delayHandler = new MainHandler(this);
	}

	final void dismissLoginDialog() {
		if (loginDialog != null && loginDialog.isShowing())
			loginDialog.dismiss();
	}

	private void hideWxRoomFrame() {
		((FrameLayout) findViewById(R.id.wx_room_frag)).setVisibility(8);
	}

	final void showExitDialog() {
		DialogUtil.showConfirmDialog(this, "确定要退出？", "退出", "取消",
				new MainLogoutClickListener(this),
				new MainDialogCancelListener(this));
	}

	private void createBaseDir() {
		File basePath = new File(StoragePaths.basePath);
		if (!basePath.exists())
			basePath.mkdirs();
	}

	private void prepareFragmentSwitch() {
	}

	private void resetAndHideMenu() {
		prepareFragmentSwitch();
		menuLayout.setVisibility(8);
	}

	private void showSameCityFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单同城);
		resetAndHideMenu();
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(sameCityFragment);
		currentFragment = sameCityFragment;
		fragmentManager.commit();
	}

	private void showStarRankFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单排行);
		resetAndHideMenu();
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(starRankFragment);
		currentFragment = starRankFragment;
		fragmentManager.commit();
	}

	private void loadDisplaySettings() {
		app.setSelectedIndex(sharedPreferences.getInt(
				"ShowGift", 1));
		app.setStatus(sharedPreferences.getInt("ShowNotice",
				1));
		app.setType(sharedPreferences.getInt(
				"ShowVibrator", 0));
		app.setLastCode(sharedPreferences.getInt(
				"ShowSound", 0));
	}


	final void refreshUnreadCount() {
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			return;
		}
		ArrayList userList = (ArrayList) DataCache
				.getInstance().getObject("contactlist");
		if (userList != null) {
			int count = 0;
			for (UserInfo user : (ArrayList<UserInfo>) userList) {
				int unreadMsgCount = EMChatManager.getInstance()
						.getConversation(user.getEm_user()) // 获取指定环信用户的会话
						.getUnreadMsgCount();// 未读消息
				if (unreadMsgCount > 0) {
					count += unreadMsgCount;
				}
			}
			if (count <= 0) {
				unreadBadge.setVisibility(View.GONE);
			} else {
				unreadBadge.setVisibility(View.VISIBLE);
				unreadBadge
						.setText(count < 100 ? String.valueOf(count) : "99+");
			}

		}

	}
	
	private Boolean hideSoftInput(Context context, View view) {  
        // 首先得到InputMethodManager对象  
        InputMethodManager ipm = (InputMethodManager) context  
                .getSystemService(Context.INPUT_METHOD_SERVICE);  
        return ipm != null ? ipm.hideSoftInputFromWindow(view.getWindowToken(),  
                    0) : false;
	}
	
	void handleLoginRequired(int requestCode, int resultCode,
			String message, boolean compulsory) {
		if (!(requestCode != 1 || isLoggedIn() && !compulsory))
			postLoginDialog(resultCode == 1, message);
		
	}

	void handleUserResult(Result result) {
		if (result.getObject() != null) {
			UserBean user = (UserBean) result.getObject();
			app.setUser(user);
			if (user.getNotice_msg() == 1 && !hasShownNotice) {
				mineNewDot.setVisibility(0);
				hasShownNotice = true;
			} else {
				mineNewDot.setVisibility(8);
			}
			reloadUserState(3);
		}
	}

	void showUpdateDialog(Version version) {
		if (version == null || !isUpdateRequired(version) || version.getShowNotice() != 1)
			return;

		DialogUtil.showConfirmDialog(this, "更新提示", "发现新版本，需要更新后才能使用\n"
				+ version.getDescriptions(), "确定", "取消",
				new UpdateConfirmListener(this, version),
				new ForcedUpdateCancelListener(this, version));
	}
	
	private boolean isUpdateRequired(Version version) {
		boolean hasUpdate = false;

		String currentVersionCode = version.getVersionCode();
		int versionCode = 0;
		try {
			versionCode = Integer.parseInt(currentVersionCode);
		} catch (NumberFormatException numberformatexception) {
			return hasUpdate;
		} 

		int code = ClientInfoUtil.getVersionCode(this) - versionCode;
		
		if (code < 0)
			hasUpdate = true;
			
		return hasUpdate;
	}

	private void updateTabIcons(int tabTag) {
		switch (tabTag) {
		case R.id.recommend_ll:
			selectedTab = (LinearLayout) recommendTab;
			recommendIcon
					.setImageResource(R.drawable.tab_bar_play_actived);
			starIcon.setImageResource(R.drawable.tab_bar_talk_normal);
			snsIcon.setImageResource(R.drawable.tab_bar_photo_normal);
			mineIcon
					.setImageResource(R.drawable.tab_bar_mine_actived);
			recommendText.setTextColor(menuItemActiveColor);
			starLevelText.setTextColor(menuItemNormalColor);
			snsText.setTextColor(menuItemNormalColor);
			mineText.setTextColor(menuItemNormalColor);
			break;
		case R.id.star_level_ll:
			recommendIcon.setImageResource(R.drawable.tab_bar_play_normal);
			starIcon.setImageResource(R.drawable.tab_bar_talk_actived);
			snsIcon.setImageResource(R.drawable.tab_bar_photo_normal);
			mineIcon.setImageResource(R.drawable.tab_bar_mine_actived);
			recommendText.setTextColor(menuItemNormalColor);
			starLevelText.setTextColor(menuItemActiveColor);
			snsText.setTextColor(menuItemNormalColor);
			mineText.setTextColor(menuItemNormalColor);
			break;
		case R.id.sns_ll:
			selectedTab = (LinearLayout) snsTab;
			recommendIcon.setImageResource(R.drawable.tab_bar_play_normal);
			starIcon.setImageResource(R.drawable.tab_bar_talk_normal);
			snsIcon.setImageResource(R.drawable.tab_bar_photo_actived);
			mineIcon
					.setImageResource(R.drawable.tab_bar_mine_actived);
			recommendText.setTextColor(menuItemNormalColor);
			starLevelText.setTextColor(menuItemNormalColor);
			snsText.setTextColor(menuItemActiveColor);
			mineText.setTextColor(menuItemNormalColor);
			break;
		case R.id.mine_ll:
			selectedTab = (LinearLayout) mineTab;
			recommendIcon.setImageResource(R.drawable.tab_bar_play_normal);
			starIcon.setImageResource(R.drawable.tab_bar_talk_normal);
			snsIcon.setImageResource(R.drawable.tab_bar_photo_normal);
			mineIcon.setImageResource(R.drawable.tab_bar_mine_normal);
			recommendText.setTextColor(menuItemNormalColor);
			starLevelText.setTextColor(menuItemNormalColor);
			snsText.setTextColor(menuItemNormalColor);
			mineText.setTextColor(menuItemActiveColor);
			break;
		default:
			break;
		}
	}

	/**
	 * 开启长轮询 服务 获取系统消息
	 */
	public void startPollingService() {
		ShowApi.getPushInfo(query, pushHandler);
	}

	@Override
	public void reload() {
		refreshUnreadCount();
	}

	public void hideUnreadBadge() {
		unreadBadge.setVisibility(View.GONE);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_main);

		menuLayout = (LinearLayout) findViewById(R.id.menu);
		menuLayout.getBackground().setAlpha(229);
		menuLayout.setOnTouchListener(this);
		
		// 标签
		recommendTab = (LinearLayout) findViewById(R.id.recommend_ll);
		starLevelTab = (LinearLayout) findViewById(R.id.star_level_ll);
		snsTab = (LinearLayout) findViewById(R.id.sns_ll);
		mineTab = (LinearLayout) findViewById(R.id.mine_ll);
		// 私房、我的更新提示
		dynamicNewDot = (ImageView) findViewById(R.id.dynamic_new);
		mineNewDot = (ImageView) findViewById(R.id.dynamic_new_mine);
		// 标签背景
		recommendIcon = (ImageView) findViewById(R.id.recommend_iv);
		starIcon = (ImageView) findViewById(R.id.star_iv);
		snsIcon = (ImageView) findViewById(R.id.sns_iv);
		mineIcon = (ImageView) findViewById(R.id.mine_iv);
		// 消息提示
		unreadBadge = (TextView) findViewById(R.id.tab_unread_msg_number);
		// 标签文字
		recommendText = (TextView) findViewById(R.id.recommend_tv);
		starLevelText = (TextView) findViewById(R.id.star_level);
		snsText = (TextView) findViewById(R.id.sns_tv);
		mineText = (TextView) findViewById(R.id.mine_tv);

		recommendTab.setOnClickListener(this);
		starLevelTab.setOnClickListener(this);
		snsTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		findViewById(R.id.layout_startlive)
				.setOnClickListener(this);
	}

	public void showLoginPrompt(int requestCode) {
		DialogUtil.showConfirmDialog(this, "登录后才能操作", "登录", "取消",
				new MainLoginClickListener(this, requestCode),
				new MainDialogDismissListener(this));
	}

	@Override
	public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectDrawerItem(position);
		switch (position) {
		case 0: 
			ScreenUtils.trackEvent(activity, ClickEvent.菜单推荐);
			onCancelRecommend();
			break;

		case 1: 
			showStarLevelFragment();
			break;

		case 2: 
			showSameCityFragment();// 同城排行
			break;

		case 3: 
			onCancelFollow(); 
			selectedTab = (LinearLayout) view;
			selectedTab.setTag("shakeFind");
			break;

		case 4: 
			showActivityFragment();
			selectedTab = (LinearLayout) view;
			selectedTab.setTag("shakeFind");
			break;
			
		case 5: 
			showShopFragment();
			break;
			
		case 6: 
			showStarRankFragment(); // 星级排行
			break;
			
		case 7:
			showHelpFragment();  // 帮助页面
			break;
			
		}

		hideWxRoomFrame();
		slidingMenu.b();
	}

	public void openLiveRoom(Anchor anchor) {
		Intent i = new Intent(this, LiveRoomActivity.class);
		i.putExtra("anchorid", anchor.getUser_id());
		startActivityForResult(i, 3);
	}


	public void saveUser(UserBean user) {
		UserCache.saveUser(user);
		mineFragment.setUser(user);
	}

	/**
	 * 弹出引导登录对话框
	 */
	public void postLoginDialog(boolean compulsory, String message) {
		new Handler().post(new GuideLoginRunnable(this, message, compulsory));
	}

	public void initFragments() {
		initSlidingMenu();

		recommendFragment = new RecommendFragment();
		snsFragment = new DiscoveryFragment();
		starRankFragment = new RankFragment2();
		mineFragment = new MineFragment();
		searchFragment = new SearchFragment();
		sameCityFragment = new CityListFragment();
		shakeFragment = new ShakeFragment();
		shopFragment = new ShopFragment(0);
		helpFragment = new HelpFragment();
		starLevelFragment = new StarAnchorFragment();
		activityFragment = new ActivityListFragment();
		chatFragment = new ChatMainFragment();
		chatFragment.setListener(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content, recommendFragment , "recommend");
		transaction.add(R.id.content, starLevelFragment , "starlevel");
		transaction.add(R.id.content, snsFragment , "sns");
		transaction.add(R.id.content, mineFragment, "mine");
		transaction.add(R.id.content, starRankFragment, "starRank");
		transaction.add(R.id.content, searchFragment , "search");
		transaction.add(R.id.content, activityFragment , "activity");
		transaction.add(R.id.content, sameCityFragment, "samecity");
		transaction.add(R.id.content, shakeFragment, "shake");
		transaction.add(R.id.content, shopFragment, "shop");
		transaction.add(R.id.content, helpFragment, "help");
		transaction.add(R.id.content, chatFragment, "chat");

		transaction.hide(recommendFragment);
		transaction.hide(starLevelFragment);
		transaction.hide(snsFragment);
		transaction.hide(mineFragment);
		transaction.hide(chatFragment);
		transaction.hide(shakeFragment);
		transaction.hide(starRankFragment);
		transaction.hide(searchFragment);
		transaction.hide(activityFragment);
		transaction.hide(sameCityFragment);
		transaction.hide(shopFragment);
		transaction.hide(helpFragment);

		transaction.commit();
	}

	/**
	 * 加载用户信息
	 * @param source
	 */
	public void reloadUserState(int source) {
		currentUser = app.getUserBean();
		shopFragment.refreshShopTabs();
		mineFragment.refreshUserState();
		slideMenuFragment.refreshUserInfo();
		saveUser(currentUser);
	}


	public void startMessageService(boolean loginOut) {
		// 重新打开push通道
		if (app.getStatus() > 0) {
			ShowApi.startPushWithPrefs(this, query,
					currentUser, loginOut);
		}
	}

	public void onSendFinished() {
		if (app.isLoggedIn())
			new UserRequest().requestUserInfo(
					113, responseCallback);
	}


	public void selectDrawerItem(int position) {
		if (slideMenuFragment.getMenuAdapter() != null) {
			slideMenuFragment.getMenuAdapter().setSelectedPosition(position);
			slideMenuFragment.getMenuAdapter().notifyDataSetChanged();
		}
	}

	public void hideMenu() {
		menuLayout.setVisibility(8);
	}

	@Override
	public void giftPlayEnded() {
		 
	}

	@Override
	public void goToLiveRoom(Anchor anchor, int lineNo) {
		switch (lineNo) {
		case 1:
			ScreenUtils.trackEvent(activity, ClickEvent.巨星直播);
			break;
		case 2:
			ScreenUtils.trackEvent(activity, ClickEvent.明星直播);
			break;
		case 3:
			ScreenUtils.trackEvent(activity, ClickEvent.钻石直播);
			break;
		case 4:
			ScreenUtils.trackEvent(activity, ClickEvent.红心直播);
			break;
		case 10:
			ScreenUtils.trackEvent(activity, ClickEvent.主界直播);
			break;
		}
		openLiveRoom(anchor);
	}


	public void deleteUserFile() {
		File preferenceFile = new File(StoragePaths.userDirPath);
		if (preferenceFile.exists())
			preferenceFile.delete();
	}

	/**
	 * 返回当前登录的用户对象
	 * @return UserBean
	 */
	public UserBean getCurrentUser() {
		return UserCache.getCachedUser();
	}

	public SlideMenuFragment getSlideMenuFragment() {
		return slideMenuFragment;
	}

	public void toggleSlidingMenu() {
		if (slidingMenu.c()) {
			showExitDialog();
		} else {
			slidingMenu.b();
		}
	}

	@Override
	public void logout() {
		currentUser = null;
		shopFragment.refreshShopTabs();
		slideMenuFragment.refreshUserInfo();
		GiftManager.getInstance(query).loadBags(currentUser);
	}

	public void reloadSearch() {
		searchFragment.setRecommendMode();
	}

	@Override
	public void onSearchFocus() {
		searchFragment.setFollowMode();
	}

	@Override
	public void onSearchShow() {
		hideMenu();
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.setCustomAnimations(android.R.anim.fade_in, 0, 0,
				android.R.anim.fade_out);
		fragmentManager.show(searchFragment);
		searchFragment.resetSearch();
		searchFragment.focusSearch();
		currentFragment = searchFragment;
		fragmentManager.commit();
		searchFragment.startSearchAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK){
				reloadUserState(3);
				saveUser(app.getUserBean());
			}
			
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				onSuccessLogin();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				onSuccessRegister();
			}
			break;
		case 6:
			if (resultCode == RESULT_OK) {
				reloadUserState(6);
				showShopFragment();
			}
			break;
		case 7:
			if (resultCode == RESULT_OK) {
				reloadUserState(7);
			}
			break;
		case 32973:
			// 微博登录返回
			if (loginDialog != null) {
				loginDialog.handleWeboLogin(requestCode, resultCode, intent);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 登录成功，进行初始化
	 */
	private void onSuccessLogin() {
		dismissLoginDialog();
		reloadUserState(1);
		if (selectedTab == mineTab)
			showMineFragment();
		startMessageService(true);
	}

	/**
	 * 注册成功，进行初始化
	 */
	private void onSuccessRegister() {
		dismissLoginDialog();
		reloadUserState(2);
		startMessageService(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			menuLayout.setVisibility(View.VISIBLE);
			if (currentFragment instanceof AbstractFragment) {
				hideWxRoomFrame();
				onCancelFollow();
			}
			break;
		case R.id.recommend_ll:
			hideWxRoomFrame();
			onCancelRecommend();
			break;
		case R.id.sns_ll:
			dynamicNewDot.setVisibility(8);
			hideWxRoomFrame();
			showSnsFragment();
			break;
		case R.id.layout_startlive:
			if (!isLoggedIn()) {
				postLoginDialog(false, "");
				break;
			}
			openActivity(ui.activity.LiveRoomActivity.class);
			overridePendingTransition(R.anim.unzoom_in, -1);
			break;
		case R.id.star_level_ll:
			if (!isLoggedIn()) {
				postLoginDialog(false, "");
				break;
			}
			hideWxRoomFrame();
			showChatFragment();
			break;
		case R.id.mine_ll:
			selectedTab = (LinearLayout) mineTab;
			currentUser = app.getUserBean();
			hideWxRoomFrame();
			showMineFragment();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		messageRequest = new CdnRequest();
		requestSender = new UserRequest();
		loadUserExtInfo();
		createBaseDir();
		preferences = AppPreferences.getInstance();
		if (!preferences.isGuideShown()) {
			preferences.setGuideShown();
			deleteUserFile();
		}
		loadCurrentUser();

		menuItemNormalColor = getResources().getColor(
				R.color.menu_item_normal);
		menuItemActiveColor = getResources().getColor(
				R.color.menu_item_active);
		initHandlers();
		ShowApi.fetchNewMessages(query);
		checkVersion();
		loadDisplaySettings();
		handleIntentData();

		recommendTab.performClick();
		DialogUtil.reset();
		pendingTab = getIntent().getIntExtra("common_key", 0);
		loadGiftList();
		messageRequest.requestCdnList(8, responseCallback);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("hxLogin");
		registerReceiver(loginReceiver, intentFilter);
		registerReceiver(wechatLoginReceiver, new IntentFilter(
				"solnotor.wechat.finished"));
	}

	@Override
	protected void onDestroy() {
		if (wechatLoginReceiver != null)
			unregisterReceiver(wechatLoginReceiver);
		if (loginReceiver != null)
			unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment instanceof SearchFragment) {
				if (searchFragment.getMode() == 1)
					onCancelRecommend();
				else
					onCancelFollow();
			} else if (currentFragment instanceof AbstractFragment) {
				toggleSlidingMenu();
			} else if (currentFragment instanceof ShakeFragment) {
				toggleSlidingMenu();
			} else if (currentFragment instanceof SettingsFragment) {
				toggleSlidingMenu();
			} else if (currentFragment instanceof ShopFragment) {
				toggleSlidingMenu();
			}else if(currentFragment instanceof HelpFragment) {
				helpFragment.onBackPressedInHelp();
			} else if (currentFragment instanceof MoodListFragment) {
				snsFragment.onFragmentHidden();
			} else {
				toggleSlidingMenu();
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent != null) {
			int mHeaderId = intent.getIntExtra("taskresult", -1);
			switch (mHeaderId) {
			case 1:
				showMineFragment();
				break;
			case 3:
				showSnsFragment();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		reloadUserState(0);
		if (ScreenUtils.hasNewDynamic(this)) {
			dynamicNewDot.setVisibility(0);
		}
		if (app.isLoggedIn() && app.isReady()) {
			slideMenuFragment.refreshUserInfo();
			app.setReady(false);
		}
		String pre = AppPreferences.getInstance()
				.getPreToken();
		String curr = AppPreferences.getInstance()
				.getDeviceId();
		if (!pre.equals(curr)) {
			curr = curr == null ? "" : curr;
			AppPreferences.getInstance().setPreToken(curr);
			ShowApi.stopPushService(this);
			startMessageService(false);
		}
		EMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类，不保存任何状态
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (view.getId()) {
		case R.id.menu:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && pendingTab != 0 && pendingTab == 6) {
			showShopFragment();
		} else {
			pendingTab = 0;
		}
		if (this.getIntent().getBooleanExtra("isChatFrom", false)) {
			showChatFragment();
			chatFragment.selectChatTab();
			this.getIntent().putExtra("isChatFrom", false);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCancelRecommend() {
		ScreenUtils.trackEvent(activity, ClickEvent.主界推荐);
		selectDrawerItem(0);
		prepareFragmentSwitch();
		menuLayout.setVisibility(View.VISIBLE);
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		updateTabIcons(R.id.recommend_ll);
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(recommendFragment);
		currentFragment = recommendFragment;
		fragmentManager.commit();
		if(recommendFragment!=null){
			recommendFragment.refresh();
		}
	}

	@Override
	public void onCancelFollow() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单搜索);
		prepareFragmentSwitch();
		menuLayout.setVisibility(8);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(shakeFragment);
		currentFragment = shakeFragment;
		fragmentManager.commit();
	}

	public void showActivityFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单活动);
		prepareFragmentSwitch();
		menuLayout.setVisibility(8);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(activityFragment);
		currentFragment = activityFragment;
		fragmentManager.commit();
	}

	public void showSnsFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.主界私房);
		selectDrawerItem(-1);
		menuLayout.setVisibility(View.VISIBLE);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		updateTabIcons(R.id.sns_ll);
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(snsFragment);
		currentFragment = snsFragment;
		snsFragment.reloadData();
		fragmentManager.commit();
	}

	public void showMineFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.主界我的);
		selectDrawerItem(-1);
		menuLayout.setVisibility(View.VISIBLE);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		updateTabIcons(R.id.mine_ll);
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(mineFragment);
		currentFragment = mineFragment;
		fragmentManager.commit();
		if (app.getConfigOnLine().isAccountGuide()) {
			mineFragment.showUpdateMask();
		}
		mineFragment.refreshUserState();
	}

	public void showShopFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单商城);
		slideMenuFragment.getMenuAdapter().setSelectedPosition(5);
		slideMenuFragment.getMenuAdapter().notifyDataSetChanged();
		resetAndHideMenu();
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(shopFragment);
		currentFragment = shopFragment;
		fragmentManager.commit();
	}
	
	public void showHelpFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.菜单帮助);
		resetAndHideMenu();
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		fragmentManager.show(helpFragment);
		currentFragment = helpFragment;
		fragmentManager.commit();
	}


	@Override
	public void onListScrolling() {
		hideSoftInput(this, searchFragment.getSearchEditText());
	}

	public void showStarLevelFragment() {
		ScreenUtils.trackEvent(activity, ClickEvent.主界星级);
		updateTabIcons(R.id.star_level_ll);
		prepareFragmentSwitch();
		menuLayout.setVisibility(8);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		currentFragment = starLevelFragment;
		fragmentManager.show(currentFragment);
		fragmentManager.commit();
	}

	public void showChatFragment() {
		selectDrawerItem(-1);
		updateTabIcons(R.id.star_level_ll);
		updateTabIcons(R.id.star_level_ll);
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null)
			fragmentManager.hide(currentFragment);
		currentFragment = chatFragment;
		fragmentManager.show(currentFragment);
		fragmentManager.commit();
		if(unreadBadge.getVisibility() == View.VISIBLE) {
			chatFragment.selectFriendsTab();
		}
	}
	
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
