/*
 * Shows a user's home page: profile details, follow state, friend and chat actions, album photos,
 * impression tags, a weekly gift-giver ranking and a gift dialog for sending flowers.
 * initContentView binds the views, creates the adapters and sends a gift-init request and an
 * anchor-detail request, both answered through the shared requestCallback. bindAnchorInfo fills
 * the page from the loaded Anchor, parseGiftInfo loads the gift dialog, and handleGiftSent reacts
 * to a sent gift. The field anchor stays null until bindAnchorInfo runs, and onClick ignores every
 * tap until then. selectedGift and pendingGift hold the gift the dialog will send and the default
 * gift it returns to.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.HomePageGiftRankAdapter;
import com.sylera.ishow.adapter.HomePageSnsPhotoAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.FragmentEvent;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.GiftFlowerRankBean;
import com.sylera.ishow.bean.HomePageSnsBean;
import com.sylera.ishow.bean.HxChatUser;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.FragmentEventListener;
import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.ui.fragment.AddFriendFragment;
import com.sylera.ishow.ui.fragment.MoodDetailFragment;
import com.sylera.ishow.ui.fragment.SnsMoodCallback;
import com.sylera.ishow.ui.fragment.SnsMoodFragment;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GiftFlowerDialog;
import com.sylera.ishow.view.GiftFlowerDialog.OnSelectedGiftFlowerDataListener;
import com.sylera.ishow.view.GuideLoginDialog;
import com.sylera.ishow.view.MineFunctionItemView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主播主页
 */
public class NewAnchorInfoActivity extends BaseFragmentActivity implements OnClickListener,
		FragmentEventListener, SnsMoodCallback, OnSelectedGiftFlowerDataListener {

	/**
	 * Only the placeholder cell that showSnsPhotos creates with id "-1" reacts to a tap; it opens
	 * the detail fragment for this page's user, and taps on real photos do nothing here.
	 */
	class SnsItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HomePageSnsBean bean = (HomePageSnsBean) parent
					.getItemAtPosition(position);
			boolean is_more = "-1".equals(bean.getId());
			if (is_more) {
				showFriendFragment("ta的相册", anchorUserId, "");
			}
		}

	}

	/**
	 * Opens a new instance of this page for the tapped gift giver's user_id.
	 */
	class GiftRankItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GiftFlowerRankBean bean = (GiftFlowerRankBean) parent
					.getItemAtPosition(position);
			String userId = bean.getUser_id();
			startAnchorPage(userId);
		}

	}

	/** 图片加载器 **/
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 传递过来的用户id **/
	String anchorUserId = "";
	/** 礼物弹框 **/
	private GiftFlowerDialog giftDialog = null;
	/** 选择的礼物 **/
	private GiftFlowerBean selectedGift = null;

	/**
	 * The first gift from parseGiftInfo; onGiftFlowerDialogShow copies it back into selectedGift
	 * on every show, so a choice made in an earlier showing of the dialog is discarded.
	 */
	private GiftFlowerBean pendingGift = null;

	private PhotoFlowerRequest giftRequest;
	/** 礼物的地址 **/
	private String giftUrl = "";

	/**
	 * Set from "link_url" in parseGiftInfo; until then it is null, which goToGiftActivityWebView
	 * treats as empty and ignores.
	 */
	private String activityLinkUrl;

	/**
	 * One callback serves every request this page sends, and each request passes its own integer
	 * code alongside it.
	 */
	private RequestCallback requestCallback = new AnchorInfoCallback(this);
	private LinearLayout impressionLayout;

	private ImageView addFriendIcon;
	private TextView addFriendText;

	private TextView addFlowerText;

	private View giftLayout;
	private TextView fansNumText;
	private TextView followNumText;
	private GridView albumGrid;
	private HomePageSnsPhotoAdapter snsPhotoAdapter;
	List<HomePageSnsBean> snsPhotoList;
	// 主播粉丝礼物榜
	private GridView flowerFansGrid;
	private HomePageGiftRankAdapter giftRankAdapter;
	List<GiftFlowerRankBean> giftRankList;
	private TextView giftRankText; // 排行
	private TextView weekTotalText; // 本周
	private View noFansFlowerView;
	private int weekFlowerNum;
	AnchorInfoRequest anchorRequest;
	/**
	 * Null until bindAnchorInfo runs; onClick and toggleFollow return early while it is null.
	 */
	Anchor anchor;

	ImageView headImage;
	private View roomNumItem;// 房间号
	private MineFunctionItemView societyNameItem;// 公会名称
	private MineFunctionItemView anchorLevelItem;// 主播等级
	private MineFunctionItemView wealthLevelItem;// 财富等级
	private MineFunctionItemView provinceItem;// 省份
	private MineFunctionItemView anchorSexItem;// 主播性别
	private View onlineStateLayout;// 显示"正在直播"
	private TextView userNameText;

	private ImageView focusIcon;
	private TextView followText;
	private TextView moreText;
	private View focusLayout;
	/**
	 * Decoded in bindAnchorInfo and recycled in onDestroy.
	 */
	Bitmap anchorDefaultBitmap;
	private DisplayImageOptions displayOptions;
	// 相册
	private FrameLayout snsFragmentContainer;
	private SnsMoodFragment snsPhotoFragment;
	private MoodDetailFragment friendFragment;
	private TextView titleText;
	private LinearLayout addFriendLayout;

	/**
	 * Uses the same "common_key" extra that initContentView reads into anchorUserId.
	 */
	void startAnchorPage(String userId) {
		Intent intent = new Intent(this, NewAnchorInfoActivity.class);
		intent.putExtra("common_key", userId);
		startActivity(intent);
	}

	/**
	 * A null or empty array returns at once and leaves the previous photos in place. The grid
	 * height is one or two cells, with each cell a quarter of the screen width less one pixel: on
	 * a 1080px-wide screen itemW is 269, so more than four photos give a 540px grid and one to
	 * four photos give 271px.
	 */
	private void showSnsPhotos(JSONArray snsPhotoArray) {
		if (snsPhotoArray == null || snsPhotoArray.length() <= 0) {
			return;
		}

		snsPhotoList.clear();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int count = snsPhotoArray.length();
		if (count > 4) {
			int itemW = dm.widthPixels / 4 - 1;
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, itemW * 2 + 2);
			albumGrid.setLayoutParams(params1);
			snsPhotoAdapter.setSingalLine(false);
		} else if (count > 0 && count <= 4) {
			int itemW = dm.widthPixels / 4 - 1;
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, itemW + 2);
			albumGrid.setLayoutParams(params1);

			snsPhotoAdapter.setSingalLine(true);
		} else {
			albumGrid.setVisibility(View.GONE);
		}

		for (int i = 0; i < count; i++) {

			HomePageSnsBean bean = new HomePageSnsBean();

			// Entries 0 to 6 copy id and img from the JSON; each entry from index 7 on becomes a
			// "-1" placeholder instead, so 10 photos give 7 real items plus 3 placeholders.
			if (i < 7) {
				JSONObject object = snsPhotoArray.optJSONObject(i);
				bean.setId(object.optString("id"));
				bean.setImg(object.optString("img"));
			} else {
				bean.setId("-1");
				bean.setImg("");
			}

			snsPhotoList.add(bean);
		}

		// snsPhotoList is the list the adapter was built with in initContentView, so changing it
		// and notifying refreshes the grid.
		snsPhotoAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示最近的礼物捧场
	 */
	private void showGiftRank(JSONArray rankArray, final int weekTotal,
			int weekRank) {
		// The adapter gets whatever giftUrl holds at this moment, and only parseGiftInfo fills it.
		// If the anchor details are bound first, the adapter receives the initial empty string
		// until parseGiftInfo passes it the url.
		giftRankAdapter.setGiftUrl(giftUrl);

		// A rank is written only when it is 1 to 100; any other value leaves the label text
		// unchanged.
		if (weekRank > 0 && weekRank <= 100) {
			giftRankText.setText("排名：" + weekRank);
		}

		if (rankArray != null && rankArray.length() > 0) {
			noFansFlowerView.setVisibility(View.GONE);
			flowerFansGrid.setVisibility(View.VISIBLE);
			giftRankList.clear();
			int size = rankArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject rankObject = rankArray.optJSONObject(i);
				GiftFlowerRankBean bean = new GiftFlowerRankBean();
				bean.setNum(rankObject.optInt("num"));
				bean.setPhoto(rankObject.optString("photo"));
				bean.setUser_id(rankObject.optString("user_id"));
				giftRankList.add(bean);
			}
			// "more" shows only when the adapter reports exactly four items after the rebuild.
			moreText.setVisibility(giftRankAdapter.getCount() == 4 ? View.VISIBLE
					: View.GONE);
			giftRankAdapter.notifyDataSetChanged();
		}

		weekTotalText.setText("本周总计：" + weekTotal);
		// A zero weekly total or an empty ranking shows the empty-state view and hides the grid,
		// and a zero total also right-aligns the total and hides the rank. For example, a total of
		// 5 with no entries shows the empty view, and the rank label keeps its current visibility.
		if (weekTotal == 0 || rankArray == null || rankArray.length() == 0) {
			noFansFlowerView.setVisibility(View.VISIBLE);

			if (weekTotal == 0) {
				weekTotalText.setGravity(Gravity.RIGHT);
				giftRankText.setVisibility(View.GONE);
			}

			flowerFansGrid.setVisibility(View.GONE);
		} else {
			noFansFlowerView.setVisibility(View.GONE);
			giftRankText.setVisibility(View.VISIBLE);

			flowerFansGrid.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 解析礼物数据
	 */
	void parseGiftInfo(JSONObject infoObject) {
		// Only errorcode 1 is processed; any other response is ignored, and the dialog keeps its
		// previous contents.
		int errorcode = infoObject.optInt("errorcode");
		if (errorcode == 1) {
			JSONArray descArray = infoObject.optJSONArray("desc");
			// With no gift entries the method returns before changing selectedGift, giftUrl or the
			// dialog.
			if (descArray == null || descArray.length() <= 0) {
				return;
			}

			// The top-level "dou" is the user's balance for the dialog; the "dou" inside "gift"
			// goes to parseGiftFlowers with the gift's url, name and id.
			int userDou = infoObject.optInt("dou");

			JSONObject giftObject = infoObject.optJSONObject("gift");

			String url = giftObject.optString("url");
			int DOU = giftObject.optInt("dou");
			String name = giftObject.optString("gname");
			String id = giftObject.optString("gid");

			GiftFlowerView rView = new GiftFlowerView(activity);
			LinkedList<GiftFlowerBean> list = rView.parseGiftFlowers(descArray,
					url, DOU, name, id);

			// 默认选中第一个
			selectedGift = list.get(0);
			// Storing the url also seeds later showGiftRank calls, and pushing it to the adapter
			// now refreshes a ranking that was already shown.
			giftUrl = selectedGift.getUrl();
			giftRankAdapter.setGiftUrl(giftUrl);
			giftRankAdapter.notifyDataSetChanged();
			pendingGift = selectedGift;

			// initContentView already creates the dialog, so this only builds one if it is still
			// null.
			if (giftDialog == null) {
				giftDialog = new GiftFlowerDialog(activity);
			}

			String title = infoObject.optString("link_title");
			int show = infoObject.optInt("show_link");
			activityLinkUrl = infoObject.optString("link_url");
			giftDialog.setActivityName(show, title + "");
			giftDialog.setGiftFlowerList(list);
			giftDialog.setFlowerPriceCount(selectedGift.getFlower_price() + "");
			giftDialog.setUserDou(userDou + "");
			// Registers this activity as the dialog's listener; onClick registers it again before
			// each show.
			giftDialog.setOnSelectedGiftFlowerDataListener(this);
		}
	}

	/**
	 * Null or empty input returns before the old chips are removed, so the previous impressions
	 * stay visible.
	 */
	private void showImpressions(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}

		impressionLayout.removeAllViews();

		for (int i = 0; i < array.length(); i++) {
			TextView text = new TextView(this);
			String impression = array.optString(i);
			// descString has the same length as impression, so the color span covers the whole
			// text.
			String descString = impression + "";
			SpannableString spannableString = new SpannableString(descString);
			spannableString.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.common_fff)), 0, impression.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			text.setSingleLine(true);
			text.setPadding(10, 5, 10, 5);
			text.setBackgroundResource(R.drawable.bg_solid_pink);
			text.setTypeface(Typeface.DEFAULT_BOLD);
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 0, 0);
			text.setLayoutParams(params);
			text.setText(spannableString);
			impressionLayout.addView(text);
		}

	}

	/**
	 * errorcode -2 opens the recharge prompt through noop(), and 1 means the gift was sent; other
	 * codes change nothing. The success path needs selectedGift to be set, because its count
	 * drives the flower animation.
	 */
	void handleGiftSent(JSONObject infoObject) {
		int errorcode = infoObject.optInt("errorcode");
		if (errorcode == -2) {
			noop();
		} else if (errorcode == 1) {
			String userdou = infoObject.optString("dou");
			int weekNum = infoObject.optInt("flower_num");
			// The weekly label takes the server's flower_num and replaces the "本周总计" text that
			// showGiftRank wrote.
			weekTotalText.setText("本周献花：" + weekNum);

			new GiftFlowerView(addFlowerText, this, selectedGift.getNum())
					.playAddAnimation();
			ToastUtils.showToast(activity, "鲜花赠送成功");

			if (giftDialog != null) {
				giftDialog.setUserDou(userdou + "");
			}
		}
	}

	/**
	 * A logged-in user who is not this anchor sends one of two requests, chosen by the current
	 * iscollect flag: 0 sends sendUserActionType3 and any other value sends sendUserActionType4.
	 * This method does not change the follow icon or text itself.
	 */
	private void toggleFollow() {
		if (anchor == null) {
			return;
		}

		// Guests get the login guide instead of a request.
		if (app.isLoggedIn()) {
			if (app.getUserBean().getUserid().equals(anchor.getUser_id())) {
				ToastUtils.showToast(NewAnchorInfoActivity.this, "不能关注自己哦~");
			} else {
				RoomApi api = new RoomApi();
				if (anchor.getIscollect() == 0) {
					api.sendUserActionType3(101,
							anchor.getUser_id(), requestCallback);
				} else {
					api.sendUserActionType4(102,
							anchor.getUser_id(), requestCallback);
				}
			}
		} else {
			showLoginGuide();
		}
	}

	private void showLoginGuide() {
		GuideLoginDialog dialog = new GuideLoginDialog(activity, 1);
		dialog.setDisMissOnClick(true);
		dialog.show();
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_anchor_home_page);

		giftLayout = findViewById(R.id.ll_gift);
		giftLayout.setOnClickListener(this);

		// The dialog exists before any gift data arrives, so the gift button can open it at any
		// time; parseGiftInfo fills this same instance later.
		giftDialog = new GiftFlowerDialog(activity);
		giftRequest = new PhotoFlowerRequest();
		// onActivityResult sends this same request again after a successful payment.
		giftRequest.getPhotoFlowerInit(444, requestCallback);

		findViewById(R.id.left).setOnClickListener(this);

		Intent intent = getIntent();

		displayOptions = app.getAnchorImageOptions();
		// anchorUserId is the id every later request and action uses; bindAnchorInfo also copies
		// it into the loaded anchor.
		anchorUserId = intent.getStringExtra("common_key");
		anchorRequest = new AnchorInfoRequest();
		anchorRequest.getDetailedAnchorInfo(1100, anchorUserId,
				requestCallback);

		snsFragmentContainer = (FrameLayout) findViewById(R.id.anchor_sns_fragment);
		titleText = (TextView) findViewById(R.id.title_tv);
		headImage = (ImageView) findViewById(R.id.iv_mine_head_img);
		headImage.setOnClickListener(this);

		roomNumItem = findViewById(R.id.item_room_num);
		roomNumItem.setOnClickListener(this);
		societyNameItem = (MineFunctionItemView) findViewById(R.id.item_sociaty_name);
		anchorLevelItem = (MineFunctionItemView) findViewById(R.id.item_anchor_level);
		wealthLevelItem = (MineFunctionItemView) findViewById(R.id.item_wealth_level);
		provinceItem = (MineFunctionItemView) findViewById(R.id.item_privince);
		anchorSexItem = (MineFunctionItemView) findViewById(R.id.item_anchor_sex);
		onlineStateLayout = (View) findViewById(R.id.anchor_state_ll);
		userNameText = (TextView) findViewById(R.id.userName_tv);
		// The live banner starts hidden, and bindAnchorInfo shows it only for an anchor who is
		// online.
		onlineStateLayout.setVisibility(View.GONE);
		
		findViewById(R.id.line_anchor_home).setVisibility(View.GONE);
		findViewById(R.id.line_anchor_2).setVisibility(View.GONE);
		userNameText.setOnClickListener(this);
		focusLayout = findViewById(R.id.ll_focus);
		followText = (TextView) findViewById(R.id.tv_focus);
		focusIcon = (ImageView) findViewById(R.id.iv_homepage_focus_icon);
		focusLayout.setOnClickListener(this);

		addFriendLayout = (LinearLayout) findViewById(R.id.ll_add_friend);
		addFriendIcon = (ImageView) findViewById(R.id.iv_homepage_add);
		addFriendText = (TextView) findViewById(R.id.tv_add_friends);
		addFriendLayout.setOnClickListener(this);

		fansNumText = (TextView) findViewById(R.id.tv_fans_num);
		followNumText = (TextView) findViewById(R.id.tv_follow_num);
		giftRankText = (TextView) findViewById(R.id.tv_fans_gift_rank);
		weekTotalText = (TextView) findViewById(R.id.tv_total_of_week);
		noFansFlowerView = (View) findViewById(R.id.ll_no_fans_flower);

		albumGrid = (GridView) findViewById(R.id.anchor_ablum);
		snsPhotoList = new ArrayList<HomePageSnsBean>();
		snsPhotoAdapter = new HomePageSnsPhotoAdapter(this, snsPhotoList);
		albumGrid.setAdapter(snsPhotoAdapter);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The same quarter-width cell size as showSnsPhotos; the rank grid is one cell tall plus
		// 32dp converted by MiscUtils.dpToPx.
		int itemW = dm.widthPixels / 4 - 1;
		albumGrid.setOnItemClickListener(new SnsItemClickListener());

		flowerFansGrid = (GridView) findViewById(R.id.anchor_flower_fans);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, itemW
						+ MiscUtils.dpToPx(this, 32.0F));
		flowerFansGrid.setLayoutParams(params);
		giftRankList = new ArrayList<GiftFlowerRankBean>();
		giftRankAdapter = new HomePageGiftRankAdapter(this, giftRankList);
		flowerFansGrid.setAdapter(giftRankAdapter);
		flowerFansGrid
				.setOnItemClickListener(new GiftRankItemClickListener());
		addFlowerText = (TextView) findViewById(R.id.tv_add_flower);

		impressionLayout = (LinearLayout) findViewById(R.id.ll_impression);
		moreText = (TextView) findViewById(R.id.more_tv);
		moreText.setOnClickListener(this);

	}

	/**
	 * When a fragment is on the back stack, this pops one entry, hides the fragment container and
	 * requests the anchor details again so the page is refreshed; with an empty stack it acts as a
	 * normal back press.
	 */
	@Override
	public void onFragmentEvent(FragmentEvent event) {
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
			snsPhotoFragment = null;
			snsFragmentContainer.setVisibility(View.GONE);
			anchorRequest.getDetailedAnchorInfo(1100, anchorUserId,
					requestCallback);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Expects result.getObject() to be an Anchor. Calling it again replaces the field and rebinds
	 * every view.
	 */
	public void bindAnchorInfo(Result result) {

		anchor = (Anchor) result.getObject();
		// IsImFriend 2 turns the add-friend button into a chat button; onClick uses the same
		// values (2 chat, 1 request pending, others add friend).
		if (anchor.getIsImFriend() == 2) {
			addFriendIcon.setImageResource(R.drawable.homg_page_chat);
			addFriendText.setText("聊天");
		}

		// Every later action reads the user id from anchor, and here it is forced to the id this
		// page was opened with.
		anchor.setUser_id(anchorUserId);// 设置为前面拿到的id
		titleText.setText(anchor.getNickname() + "的个人主页");

		// The default head bitmap is kept in a field so onDestroy can recycle it.
		anchorDefaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.anchor_default);
		anchorDefaultBitmap = BitmapUtil2.scaleBitmap(anchorDefaultBitmap, 1.0F);
		imageLoader.displayImage(anchor.getPhoto(), headImage, displayOptions,
				new AnchorImageLoadListener(this));
		((TextView) roomNumItem.findViewById(R.id.roomNum_tv)).setText(anchor
				.getRoomid());
		provinceItem.setShowRightText(true);
		provinceItem.setRightText(anchor.getProvice());
		anchorSexItem.setShowRightText(true);
		anchorSexItem.setRightText(anchor.getSex());
		
		// Only anchors (is_zb 1) show the level row, with its icon drawn at 30x30 before the text,
		// and the guild row; for anyone else both rows are hidden.
		if(anchor.getIs_zb() == 1){//如果是主播
			int anchorLevel = anchor.getGrade_in_now();
			anchorLevelItem.setShowRightText(true);
			anchorLevelItem.setRightText("" + MiscUtils
					.getAnchorLevelName(anchorLevel));
			Drawable rightImg = getResources().getDrawable(
					MiscUtils.getAnchorLevelIcon(anchorLevel)); // 设置图标
			rightImg.setBounds(0, 0, 30, 30);
			anchorLevelItem.getRightTextView().setCompoundDrawables(rightImg, null, null, null);
			
			//显示公会信息
			societyNameItem.setShowRightText(true);
			societyNameItem.setRightText(anchor.getGh_name());
			
		}else{
			anchorLevelItem.setVisibility(View.GONE);
			societyNameItem.setVisibility(View.GONE);
		}

		wealthLevelItem.setShowRightText(true);
		
		wealthLevelItem
				.setRightText("");
		// The wealth grade is an index into MiscUtils.gradeIcons, so it must be in that array's
		// range.
		wealthLevelItem
				.getRightTextView()
				.setBackgroundResource(
						MiscUtils.gradeIcons[anchor
								.getGrade_out_now()]);

		// The live banner needs the user to be both online and an anchor.
		if (anchor.getIsonline() == 1 && anchor.getIs_zb() == 1) {
			onlineStateLayout.setVisibility(View.VISIBLE);
			userNameText.setText(anchor.getNickname() + " 正在直播哦~  "
					+ "点击进入房间");
		} else {
			onlineStateLayout.setVisibility(View.GONE);
		}

		if (anchor.getIscollect() == 0) {
			showUnfollowedState();
		} else {
			showFollowedState();
		}
		// A parse failure in any step skips the steps after it without a message. For example, a
		// malformed sns string also skips the impressions and the gift ranking, while the fan and
		// follow counts after the catch are still set.
		try {
			showSnsPhotos(new JSONArray(anchor.getLastSnsMsg()));
			if(anchor.getIs_zb() == 1){
				showImpressions(new JSONArray(anchor.getImpress()));
			}else{
				// Non-anchors have no impression section, so the whole block is hidden.
				findViewById(R.id.id_impress_ll).setVisibility(View.GONE);
			}
			
			JSONArray weekFlowerFansArray = new JSONArray(
					anchor.getWeekFlowerFans());
			weekFlowerNum = anchor.getWeekFlowerNum();
			int weekFlowerRank = anchor.getWeekFlowerRank();
			showGiftRank(weekFlowerFansArray, weekFlowerNum, weekFlowerRank);
		} catch (Exception e) {
		}

		fansNumText.setText(anchor.getFansCount() + "");
		followNumText.setText(anchor.getCollectNumFrom() + "");
	}



	@Override
	public void onSnsMood(SnsMood snsMood) {
		// a mood's more link: the mood alone, with every comment
		showFriendFragment(snsMood.getUser_id(), snsMood.getNickname(), snsMood.getMsgid());
	}

	/**
	 * Registers this activity as the more-comment listener, so the fragment's mood links reach
	 * onSnsMood.
	 */
	public void showSnsFragment(String anchorUserId, String nickName) {
		snsFragmentContainer.setVisibility(View.VISIBLE);
		snsPhotoFragment = SnsMoodFragment.newInstance(anchorUserId, nickName);
		snsPhotoFragment.setMoreCommentListener(this);
		addFragment(R.id.anchor_sns_fragment, snsPhotoFragment);
	}

	/**
	 * Any attached detail fragment is removed first, so this method keeps at most one
	 * MoodDetailFragment in the container; the arguments reach newInstance in the order
	 * replied_id, title, moods_id.
	 */
	public void showFriendFragment(String title, String moods_id,
			String replied_id) {
		snsFragmentContainer.setVisibility(View.VISIBLE);
		if (friendFragment != null && friendFragment.isAdded()) {
			removeFragment(friendFragment);
		}
		friendFragment = MoodDetailFragment.newInstance(replied_id, title,
				moods_id);
		addFragment(R.id.anchor_sns_fragment, friendFragment);
	}

	@Override
	public void initFragments() {
	}

	/**
	 * The unfollowed look, used when iscollect is 0.
	 */
	public void showUnfollowedState() {
		focusIcon.setBackgroundResource(R.drawable.home_page_attention);
		followText.setText("关注TA");

	}

	public void showFollowedState() {
		focusIcon.setBackgroundResource(R.drawable.homg_page_have_been_concerned);
		followText.setText("已关注");

	}

	@Override
	public void giftPlayEnded() {
	}

	/**
	 * An empty or null activity link opens nothing.
	 */
	@Override
	public void goToGiftActivityWebView() {
		if (!TextUtils.isEmpty(activityLinkUrl)) {
			Intent intent = new Intent(activity, AdsWebViewActivity.class);
			intent.putExtra("url", activityLinkUrl);
			intent.putExtra("titleName", "活动详情");
			startActivity(intent);
		}
	}

	/**
	 * Shown when a gift send returns errorcode -2; both button listeners receive this activity.
	 */
	public void noop() {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值", new AnchorDialogConfirmListener(this))
				.setNegativeButton("取消", new AnchorDismissListener(this)).show();
	}

	/**
	 * Request code 1111 is the one onActivityResult checks before reloading gift data.
	 */
	public void openPayPage() {
		Intent intent = new Intent(this, PayWebViewActivity.class);
		intent.putExtra("userHex", WoleApplication.getInstance().getUserBean()
				.getUser_hex());
		startActivityForResult(intent, 1111);
	}

	/**
	 * Does nothing unless the detail fragment is still attached.
	 */
	public void refreshFriendFragment() {
		if (friendFragment != null && friendFragment.isAdded())
			friendFragment.removeReplyFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the payment page re-requests gift data, so the dialog can
		// get the new balance; a cancelled payment changes nothing.
		if (requestCode == 1111
				&& resultCode == Activity.RESULT_OK) {
			giftRequest.getPhotoFlowerInit(444, requestCallback);
		}
	}

	@Override
	public void onClick(View v) {
		// Until the anchor details arrive, every tap is ignored, including the back arrow.
		if (anchor == null)
			return;
		switch (v.getId()) {
		case R.id.more_tv:
			Intent intent = new Intent(this, GiftRecordListActivity.class);
			intent.putExtra("userid", anchorUserId);
			startActivity(intent);
			break;
		// Needs a logged-in user; then IsImFriend 2 opens chat, 1 shows that a request is pending,
		// and any other value opens the add-friend fragment with slide animations. Both the chat
		// and the add path refuse the user's own page.
		case R.id.ll_add_friend:
			if (!WoleApplication.getInstance().isLoggedIn()) {
				showLoginGuide();
				return;
			}

			if (anchor.getIsImFriend() == 2) {
				if (anchor.getUser_id().equals(
						WoleApplication.getInstance().getUserBean().getUserid())) {
					ToastUtils.showToast(activity, "不能和自己聊天");
					return;
				}
				intent = new Intent(this, ChatActivity.class);
				HxChatUser hxUser = new HxChatUser();
				// The chat target is the anchor's IM user name, with the nickname, photo and user
				// id used for display.
				hxUser.setHxUserName(anchor.getImUser().getEm_user());
				hxUser.setToChatNickName(anchor.getNickname());
				hxUser.setToChatUserAvatar(anchor.getPhoto());
				hxUser.setSolnotorUserId(anchor.getUser_id());
				intent.putExtra("hxchatuser", hxUser);
				startActivity(intent);
			} else if (anchor.getIsImFriend() == 1) {
				ToastUtils.showToast(activity, "你已经申请添加好友，请等待验证");
			} else {
				// 跳转添加好友页面
				if (anchor.getUser_id().equals(
						WoleApplication.getInstance().getUserBean().getUserid())) {
					ToastUtils.showToast(activity, "不能添加自己为好友哦");
					return;
				}
				User addFriendModel = new User(anchor.getUser_id(),
						anchor.getNickname());
				AddFriendFragment fragment = AddFriendFragment
						.newInstance(addFriendModel);
				addFragment(R.id.anchor_homepage, fragment, R.anim.slide_right_in, R.anim.slide_right_out);
			}
			break;
		case R.id.iv_mine_head_img:
			if (anchor != null) {

				showSnsFragment(anchorUserId, anchor.getNickname());
			}
			break;
		case R.id.ll_focus:
			toggleFollow();
			break;
		// The listener is set again before each show so the dialog's callbacks reach this
		// activity.
		case R.id.ll_gift:
			if (giftDialog != null) {
				giftDialog.setOnSelectedGiftFlowerDataListener(this);
				giftDialog.show();
			}
			break;
		// The room number row and the live banner text both open the anchor's live room.
		case R.id.item_room_num:
		case R.id.userName_tv:
			intent = new Intent(this, LiveRoomActivity.class);
			intent.putExtra("anchorid", anchor.getUser_id());
			startActivity(intent);
			break;
		case R.id.left:
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check guards against recycling an already recycled bitmap; the field is cleared
		// either way.
		if (anchorDefaultBitmap != null && !anchorDefaultBitmap.isRecycled()) {
			anchorDefaultBitmap.recycle();
		}
		anchorDefaultBitmap = null;
	}

	@Override
	public void onGiftFlowerDialogDismiss() {

	}

	/**
	 * Resets the choice to the default gift on each show and updates the shown price to match.
	 */
	@Override
	public void onGiftFlowerDialogShow() {
		selectedGift = pendingGift;
		if (giftDialog != null && selectedGift != null) {
			giftDialog.setFlowerPriceCount(selectedGift.getFlower_price() + "");
		}
	}

	/**
	 * Logged-in users with a gift chosen send it to this anchor. A logged-in user with no gift
	 * chosen gets nothing, and guests get the login guide. The dialog opens only through onClick,
	 * which first needs anchor to be loaded.
	 */
	@Override
	public void onSendGiftFlower() {
		if (selectedGift != null && app.isLoggedIn()) {
			giftRequest.sendPhotoFlower(333, anchor.getUser_id(), "",
					selectedGift, requestCallback);
		} else if (!app.isLoggedIn()) {
			showLoginGuide();
		}
	}

	/**
	 * Changes only selectedGift, leaving pendingGift alone, so the next time the dialog shows, the
	 * choice goes back to the default gift.
	 */
	@Override
	public void setSelectedData(GiftFlowerBean data) {
		selectedGift = data;
		if (giftDialog != null) {
			giftDialog.setFlowerPriceCount(data.getFlower_price() + "");
		}
	}
}
