/*
 * Shows one user's profile page and lets the viewer follow them, add them as a friend or chat,
 * send flowers, open their posts and enter their live room. newInstance stores the user id and an
 * is-current flag as arguments. onActivityCreated reads them back and posts a LoadRunnable 400 ms
 * later. onCreateView and initViews bind the views, and showAnchorInfo fills them from a Result
 * holding an Anchor. Follow, info, gift-init and gift-send requests all report to the shared
 * anchorActionListener. Child panels opened over the page are tracked in openPanelCount, which the
 * open and close methods raise and lower.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.HomePageGiftRankAdapter;
import com.sylera.ishow.adapter.HomePageSnsPhotoAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.GiftFlowerRankBean;
import com.sylera.ishow.bean.HomePageSnsBean;
import com.sylera.ishow.bean.HxChatUser;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.PhotoFlowerRequest;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.GiftRecordListActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.DialogUtil;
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
 * 主播个人主页
 */
public class AnchorHomePageFragment extends BaseRoomFragment implements
		View.OnClickListener, CommentSentListener, SnsMoodCallback,
		OnSelectedGiftFlowerDataListener {
	ImageView avatarView;
	private TextView titleView;
	private TextView userNameView;// 顶部用户名
	private LinearLayout impressionLayout;// 印象
	private GridView ablumGrid;// 动态/相册
	/**
	 * Backing list of snsPhotoAdapter; showLastSns clears and refills it in place, so the adapter
	 * keeps the same list object.
	 */
	List<HomePageSnsBean> snsPhotos;
	private HomePageSnsPhotoAdapter snsPhotoAdapter;
	private GridView fansFlowerGrid;// 粉丝鲜花
	private TextView addFlowerView;
	private HomePageGiftRankAdapter rankAdapter;
	/**
	 * Backing list of rankAdapter; showWeekFlowers appends to it and never clears it.
	 */
	List<GiftFlowerRankBean> rankList;
	/* 基本资料 */
	private View roomNumItem;
	private MineFunctionItemView anchorSexItem, anchorLevelItem,
			wealthLevelItem;
	private MineFunctionItemView sociatyNameItem;
	private MineFunctionItemView privinceItem;

	private View anchorStateLayout;//主播状态
	private ImageView livePlayIcon;

	private TextView addFriendsTextView;
	private ImageView addFriendIcon;
	
	
	/* 粉丝相关信息 */
	private TextView fansNumView, followNumView, fansRankView,
			weekTotalView;
	/* 加/取消 关注 */
	private View focusLayout;
	private ImageView focusIconView;
	private TextView focusTextView;
	private LinearLayout addFriendLayout;

	/* 赠送鲜花 */
	private View giftLayout, noFansFlowerLayout;
	private TextView moreTextView;

	/* 主播动态 */
	private SnsMoodFragment snsFragment;
	/**
	 * Set only while the reply panel from onSnsMood is showing; closeAllPanels compares it with
	 * replyFragment to know whether that panel needs closing.
	 */
	private Fragment currentFragment;
	// 查看回复内容
	private AnchorCommentFragment replyFragment;
	// 查看一条动态的全部评论内容
	private MoodDetailFragment albumFragment;

	// 图片加载
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * Default avatar decoded in showAnchorInfo; held here so onDestroy can recycle it.
	 */
	Bitmap avatarBitmap;

	/**
	 * Id of the profile's owner, taken from the "userid" argument in onActivityCreated;
	 * showAnchorInfo copies it onto the Anchor.
	 */
	String userId;
	/**
	 * Target of the gift dialog's activity link, set by parseGiftFlowers; goToGiftActivityWebView
	 * opens it only when it is non-empty.
	 */
	private String linkUrl;

	// 送鲜花
	private GiftFlowerDialog giftFlowerDialog = null;
	/**
	 * Gift that the next onSendGiftFlower will send; setSelectedData changes it and
	 * onGiftFlowerDialogShow resets it to pendingGift.
	 */
	private GiftFlowerBean selectedGift = null;
	/**
	 * First gift from the last parseGiftFlowers call, kept as the default that each opening of the
	 * dialog starts from.
	 */
	private GiftFlowerBean pendingGift = null;

	/**
	 * Image URL of the default gift, shown by rankAdapter; empty until parseGiftFlowers runs.
	 */
	private String giftUrl = "";
	private int weekFlowerNum;

	// 已打开的面板数量
	private int openPanelCount = 0;
	private Handler handler = new Handler();

	AnchorInfoRequest anchorRequest;
	PhotoFlowerRequest giftFlowerRequest;

	/**
	 * Null until showAnchorInfo runs, and onClick ignores every click while it is null.
	 */
	Anchor anchor;

	/**
	 * True when the "isCurrent" argument was set; it makes the live-state banner go back instead
	 * of starting a new LiveRoomActivity.
	 */
	private boolean isCurrentUser = false;
	
	/**
	 * Builds the fragment with the arguments "userid" and "isCurrent"; the id is stored with
	 * putSerializable but read back with getString, which works because it is a String.
	 */
	public static AnchorHomePageFragment newInstance(String userId,boolean isCurrent) {
		AnchorHomePageFragment homePage = new AnchorHomePageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userid", userId );
		bundle.putBoolean("isCurrent", isCurrent);
		homePage.setArguments(bundle);
		return homePage;
	}
	  
	/**
	 * 请求回调
	 */
	RequestCallback anchorActionListener = new FollowRequestCallback(this);

	/**
	 * 展示主播最近发的说说
	 */
	private void showLastSns(JSONArray last) {
		// A null or empty array returns here, so an earlier grid and list stay as they were.
		if (last == null || last.length() <= 0) {
			return;
		}
		snsPhotos.clear();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Cell size is a quarter of the screen width minus one pixel; on a 1080 px wide screen
		// that is 269.
		int width = (dm.widthPixels / 4) - 1;
		int len = last.length();

		if (len == 0) {
			rootView.findViewById(R.id.line_anchor_2)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.line_anchor_home)
					.setVisibility(View.GONE);
		}
		// More than four posts need two rows, 269*2+2 = 540 px at 1080 px wide; one to four posts
		// need a single row of 271 px.
		if (len > 4) {
			LinearLayout.LayoutParams abblumParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width * 2 + 2);
			ablumGrid.setLayoutParams(abblumParams);
			snsPhotoAdapter.setSingalLine(false);
		} else if (len > 0 && len <= 4) {
			LinearLayout.LayoutParams abblumParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width + 2);
			ablumGrid.setLayoutParams(abblumParams);
			snsPhotoAdapter.setSingalLine(true);
		} else {
			ablumGrid.setVisibility(View.GONE);
		}

		HomePageSnsBean sns;
		for (int i = 0; i < len; i++) {
			sns = new HomePageSnsBean();
			// Only the first seven entries carry real data; any later index becomes a placeholder
			// with id "-1" and no image.
			if (i < 7) {
				JSONObject obj = last.optJSONObject(i);
				sns.setId(obj.optString("id"));
				sns.setImg(obj.optString("img"));
			} else {
				sns.setId("-1");
				sns.setImg("");
			}
			snsPhotos.add(sns);
		}

		snsPhotoAdapter.notifyDataSetChanged();
	}

	/**
	 * 本周粉丝鲜花，包括本周鲜花数量，排行，粉丝贡献本周鲜花数量排行的列表
	 */
	private void showWeekFlowers(JSONArray rankInfo, int total, int rank) {
		// Refreshes the adapter's gift image URL, which parseGiftFlowers may have set since the
		// last call.
		rankAdapter.setGiftUrl(giftUrl);

		// The rank text is set only for ranks 1 to 100; outside that range the view keeps its
		// layout text.
		if (rank > 0 && rank <= 100) {
			fansRankView.setText("排名：" + rank);
		}

		if (rankInfo != null && rankInfo.length() > 0) {
			noFansFlowerLayout.setVisibility(View.GONE);
			fansFlowerGrid.setVisibility(View.VISIBLE);

			// Entries are added to rankList after what it already holds, so a second call lists
			// the earlier entries again.
			for (int i = 0; i < rankInfo.length(); i++) {
				JSONObject rankItem = rankInfo.optJSONObject(i);
				GiftFlowerRankBean flowerItem = new GiftFlowerRankBean();
				flowerItem.setNum(rankItem.optInt("num"));
				flowerItem.setPhoto(rankItem.optString("photo"));
				flowerItem.setUser_id(rankItem.optString("user_id"));
				rankList.add(flowerItem);
			}
			rankAdapter.notifyDataSetChanged();
		}

		weekTotalView.setText("本周总计：" + total);
		// A zero total or an empty fan list shows the no-flowers placeholder; a zero total also
		// right-aligns the total and hides the rank.
		if (total == 0 || rankInfo == null || rankInfo.length() == 0) {
			if (total == 0) {
				weekTotalView.setGravity(Gravity.RIGHT);
				fansRankView.setVisibility(View.GONE);
			}
			noFansFlowerLayout.setVisibility(View.VISIBLE);
			fansFlowerGrid.setVisibility(View.GONE);
		} else {
			noFansFlowerLayout.setVisibility(View.GONE);
			fansRankView.setVisibility(View.VISIBLE);
			fansFlowerGrid.setVisibility(View.VISIBLE);
		}

		// The "more" link shows only when the adapter reports exactly four items.
		moreTextView
				.setVisibility(rankAdapter.getCount() == 4 ? View.VISIBLE : View.GONE);

		rankAdapter.notifyDataSetChanged();
	}

	/**
	 * 送鲜花
	 */
	void parseGiftFlowers(JSONObject obj) {
		// Anything other than errorcode 1, or a missing or empty "desc" array, leaves the dialog
		// and selection unchanged.
		int errorCode = obj.optInt("errorcode");
		if (errorCode != 1) {
			return;
		}
		JSONArray info = obj.optJSONArray("desc");
		if (info == null || info.length() <= 0) {
			return;
		}
		int dou = obj.optInt("dou");
		JSONObject gift = obj.optJSONObject("gift");
		String u = gift.optString("url");
		int f = gift.optInt("dou");
		String g = gift.optString("gname");
		String gid = gift.optString("gid");

		GiftFlowerView giftFlowerView = new GiftFlowerView(activity);
		// GiftFlowerView turns "desc" plus the gift's url, price, name and id into dialog entries;
		// the first entry becomes both the current selection and the default in pendingGift.
		LinkedList<GiftFlowerBean> list = giftFlowerView.parseGiftFlowers(info,
				u, f, g, gid);
		selectedGift = list.get(0);
		// giftUrl reaches rankAdapter here and again whenever showWeekFlowers runs.
		giftUrl = selectedGift.getUrl();
		rankAdapter.setGiftUrl(giftUrl);
		rankAdapter.notifyDataSetChanged();
		pendingGift = selectedGift;

		// initViews already creates the dialog, so this only runs if that did not happen.
		if (null == giftFlowerDialog) {
			giftFlowerDialog = new GiftFlowerDialog(activity);
		}
		String linkTitle = obj.optString("link_title");
		int showLink = obj.optInt("show_link");
		linkUrl = obj.optString("link_url");
		// The empty-string concatenation turns the title into the text "null" if optString
		// returned null.
		giftFlowerDialog.setActivityName(showLink, linkTitle + "");
		giftFlowerDialog.setGiftFlowerList(list);
		giftFlowerDialog.setFlowerPriceCount(selectedGift.getFlower_price()
				+ "");
		giftFlowerDialog.setUserDou(dou + "");
		// Registering here routes the dialog's selection, show and send events to this fragment.
		giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
	}

	private void showImpressions(JSONArray array) {
		// A null or empty array keeps whatever impression tags are already shown.
		if (array == null || array.length() == 0) {
			return;
		}
		impressionLayout.removeAllViews();
		for (int i = 0; i < array.length(); i++) {
			String packName = array.optString(i);
			TextView text = new TextView(activity);

			String content = new String(packName + "");
			// The color span covers the whole text, since content is packName followed by an empty
			// string.
			SpannableString ss = new SpannableString(content);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.common_fff)), 0, packName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			text.setSingleLine(true);
			text.setPadding(10, 5, 10, 5);
			text.setBackgroundResource(R.drawable.bg_solid_pink);
			text.setTypeface(Typeface.DEFAULT_BOLD);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The 15 px left margin spaces the tags apart in the horizontal impressionLayout.
			params.setMargins(15, 0, 0, 0);
			text.setLayoutParams(params);
			text.setText(ss);

			impressionLayout.addView(text);
		}
	}

	/**
	 * 送鲜花后的返回信息
	 */
	void handleFlowerResult(JSONObject obj) {
		int errorcode = obj.optInt("errorcode");
		// -2 means the balance was too low and leads to the recharge prompt; 1 is success; any
		// other code is ignored.
		if (errorcode == -2) {
			showRechargeDialog();
		} else if (errorcode == 1) {
			String dou = obj.optString("dou");
			int flowerNum = obj.optInt("flower_num");

			// The new weekly total comes straight from the server's "flower_num".
			weekTotalView.setText("本周献花：" + flowerNum);
			// 添加动画
			GiftFlowerView giftFlowerView = new GiftFlowerView(addFlowerView,
					activity, selectedGift.getNum());
			giftFlowerView.playAddAnimation();
			ToastUtils.showToast(activity, "鲜花赠送成功");

			// Updates the balance shown in the dialog with the "dou" value returned for this send.
			if (giftFlowerDialog != null) {
				giftFlowerDialog.setUserDou(dou + "");
			}
		}
	}

	/**
	 * 切换主播关注状态
	 */
	private void toggleFollow() {
		if (userSession.isLoggedIn()) {
			// Compares the logged-in id with the anchor's user_id, which showAnchorInfo set from
			// this fragment's userId.
			if (userSession.getUserBean().getUserid().equals(anchor.getUser_id())) {
				ToastUtils.showToast(activity, "不能关注自己哦~");
			} else {
				RoomApi roomApi = new RoomApi();
				// iscollect 0 means not followed, so action 101 is sent; otherwise action 102.
				// Both answers reach anchorActionListener.
				if (anchor.getIscollect() == 0) {
					roomApi.sendUserActionType3(101, anchor.getUser_id(),
							anchorActionListener);
				} else {
					roomApi.sendUserActionType4(102, anchor.getUser_id(),
							anchorActionListener);
				}
			}
		} else {
			requireLogin();
		}
	}
	
	/**
	 * Inside LiveRoomActivity the activity's own login is used; anywhere else a GuideLoginDialog
	 * is shown that closes when tapped.
	 */
	private void requireLogin() {
		if(getActivity() instanceof LiveRoomActivity) {
			((LiveRoomActivity) getActivity()).showLogin();
		} else {
			GuideLoginDialog dialog = new GuideLoginDialog(activity, 1);
			dialog.setDisMissOnClick(true);
			dialog.show();
		}
	}

	@Override
	public void initViews() {
		// Every lookup here uses rootView, so onCreateView must have run before this.
		displayOptions = userSession.getAnchorImageOptions();
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		avatarView = (ImageView) rootView.findViewById(R.id.iv_mine_head_img);
		avatarView.setOnClickListener(this);
		roomNumItem = rootView.findViewById(R.id.item_room_num);
		roomNumItem.setOnClickListener(this);
		sociatyNameItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_sociaty_name);
		anchorLevelItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_anchor_level);
		wealthLevelItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_wealth_level);
		privinceItem = (MineFunctionItemView) rootView.findViewById(R.id.item_privince);
		anchorSexItem = (MineFunctionItemView) rootView
				.findViewById(R.id.item_anchor_sex);

		anchorStateLayout = rootView.findViewById(R.id.anchor_state_ll);//主播状态
		userNameView = (TextView) rootView.findViewById(R.id.userName_tv);//主播状态文本
		anchorStateLayout.setVisibility(View.GONE);
		anchorStateLayout.setOnClickListener(this);
		livePlayIcon = (ImageView) rootView.findViewById(R.id.iv_play_icon);//主播状态里的动图
		
		focusLayout = rootView.findViewById(R.id.ll_focus);
		focusTextView = (TextView) rootView.findViewById(R.id.tv_focus);
		focusIconView = (ImageView) rootView
				.findViewById(R.id.iv_homepage_focus_icon);
		focusLayout.setOnClickListener(this);
		
		addFriendLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_friend);
		addFriendIcon = (ImageView) rootView.findViewById(R.id.iv_homepage_add);
		addFriendsTextView = (TextView) rootView.findViewById(R.id.tv_add_friends);
		addFriendLayout.setOnClickListener(this);

		fansNumView = (TextView) rootView.findViewById(R.id.tv_fans_num);
		followNumView = (TextView) rootView.findViewById(R.id.tv_follow_num);

		fansRankView = (TextView) rootView.findViewById(R.id.tv_fans_gift_rank);
		weekTotalView = (TextView) rootView.findViewById(R.id.tv_total_of_week);
		noFansFlowerLayout = rootView.findViewById(R.id.ll_no_fans_flower);
		giftLayout = rootView.findViewById(R.id.ll_gift);
		giftLayout.setOnClickListener(this);
		// Created up front so parseGiftFlowers and the gift button can use it before any gift data
		// has arrived.
		giftFlowerDialog = new GiftFlowerDialog(activity);

		// 本道具包括查看一周鲜花情况、送鲜花
		fansFlowerGrid = (GridView) rootView.findViewById(R.id.anchor_flower_fans);
		rankList = new ArrayList<GiftFlowerRankBean>();
		rankAdapter = new HomePageGiftRankAdapter(activity, rankList);
		fansFlowerGrid.setAdapter(rankAdapter);
		fansFlowerGrid.setOnItemClickListener(new GiftRankItemClickListener(this));

		// 本道具包括查看主播近期发的说说
		ablumGrid = (GridView) rootView.findViewById(R.id.anchor_ablum);
		snsPhotos = new ArrayList<HomePageSnsBean>();
		snsPhotoAdapter = new HomePageSnsPhotoAdapter(activity, snsPhotos);
		ablumGrid.setAdapter(snsPhotoAdapter);
		ablumGrid.setOnItemClickListener(new HomeSnsItemClickListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Same quarter-width cell as showLastSns; the flower grid is one cell plus 32 dp tall,
		// e.g. 269 px plus 32 dp at 1080 px wide.
		int width = (dm.widthPixels / 4) - 1;

		LinearLayout.LayoutParams fansFlowerGridParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, width + MiscUtils.dpToPx(activity, 32.0F));
		fansFlowerGrid.setLayoutParams(fansFlowerGridParams);
		addFlowerView = (TextView) rootView.findViewById(R.id.tv_add_flower);
		/* 查看主播信息的印象资料 */
		impressionLayout = (LinearLayout) rootView.findViewById(R.id.ll_impression);

		rootView.findViewById(R.id.left).setOnClickListener(this);
		moreTextView = (TextView) rootView.findViewById(R.id.more_tv);
		moreTextView.setOnClickListener(this);
	}

	/**
	 * 展示主播信息：头像、基本资料、印象、动态、鲜花粉丝、粉丝数、关注数
	 */
	public void showAnchorInfo(Result result) {
		// The Result must hold an Anchor; the cast fails for anything else.
		anchor = (Anchor) result.getObject();
		
		addFriendLayout.setVisibility(View.VISIBLE);
		
		// isImFriend 2 means already friends, so the add-friend button becomes a chat button.
		if(anchor.getIsImFriend()==2){
			addFriendIcon.setImageResource(R.drawable.homg_page_chat);
			addFriendsTextView.setText("聊天");
		}
		
		// Overwrites the server's user id with the one this fragment was opened for, so the self
		// checks and the requests below use the argument id.
		anchor.setUser_id(userId);
		titleView.setText(anchor.getNickname() + "的个人主页");

		avatarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.anchor_default);
		avatarBitmap = BitmapUtil2.scaleBitmap(avatarBitmap, 1.0F);

		imageLoader.displayImage(anchor.getPhoto(), avatarView,
				displayOptions, new ImageLoadListener(this));

		((TextView) roomNumItem.findViewById(R.id.roomNum_tv)).setText(anchor
				.getRoomid());

		privinceItem.setShowRightText(true);
		privinceItem.setRightText(anchor.getProvice());

		anchorSexItem.setShowRightText(true);
		anchorSexItem.setRightText(anchor.getSex());

		// Only anchors (is_zb 1) show anchor level and guild; the level icon is a square whose
		// side is the dip_spacing_6 dimension.
		if (anchor.getIs_zb() == 1) {// is_zb = 0 不是主播
			int rank = anchor.getGrade_in_now();
			anchorLevelItem.setShowRightText(true);
			anchorLevelItem.setRightText(MiscUtils.getRankBadgeIndex(rank) + "");
			Drawable d = getResources().getDrawable(
					MiscUtils.getAnchorLevelIcon(rank));
			int dd = getResources().getDimensionPixelSize(
					R.dimen.dip_spacing_6);
			d.setBounds(0, 0, dd, dd);
			anchorLevelItem.getRightTextView().setCompoundDrawables(d, null,
					null, null);

			sociatyNameItem.setShowRightText(true);
			sociatyNameItem.setRightText(anchor.getGh_name());
		} else {
			anchorLevelItem.setVisibility(View.GONE);
			sociatyNameItem.setVisibility(View.GONE);
		}

		wealthLevelItem.setShowRightText(true);
		wealthLevelItem.setRightText("");
		// grade_out_now must be a valid index into MiscUtils.gradeIcons, or this throws.
		wealthLevelItem.getRightTextView().setBackgroundResource(
				MiscUtils.gradeIcons[anchor.getGrade_out_now()]);

		// The live banner with its running frame animation shows only for an online anchor.
		if(anchor.getIsonline()==1&&anchor.getIs_zb()==1){
			anchorStateLayout.setVisibility(View.VISIBLE);
			userNameView.setText(anchor.getNickname()+" 正在直播哦~ " +" 点击进入房间");
			livePlayIcon.setBackgroundResource(R.drawable.living_anim);
			AnimationDrawable animationDrawable = (AnimationDrawable) livePlayIcon
					.getBackground();
			animationDrawable.start();
		}else{
			anchorStateLayout.setVisibility(View.GONE);
		}
		
		
		
		if (anchor.getIscollect() == 0) {
			showUnfollowed();
		} else {
			showFollowed();
		}

		// All three JSON sections share one try, so a parse failure in the first skips impressions
		// and weekly flowers without a message; the counts below are still set.
		try {
			showLastSns(new JSONArray(anchor.getLastSnsMsg()));
			if (anchor.getIs_zb() == 1) {
				showImpressions(new JSONArray(anchor.getImpress()));// 标签，只有主播才有
			} else {
				rootView.findViewById(R.id.id_impress_ll).setVisibility(View.GONE);
			}
			JSONArray weekFlowerFans = new JSONArray(anchor.getWeekFlowerFans());
			weekFlowerNum = anchor.getWeekFlowerNum();
			int weekFlowerRank = anchor.getWeekFlowerRank();
			showWeekFlowers(weekFlowerFans, weekFlowerNum, weekFlowerRank);// 本周鲜花

		} catch (Exception e) {
		}

		fansNumView.setText(anchor.getFansCount() + "");
		followNumView.setText(anchor.getCollectNumFrom() + "");
	}

	@Override
	public void onSnsMood(SnsMood mood) {
		// Each call builds a new comment panel for the post's message and author ids, adds it over
		// the page, and counts it as open.
		replyFragment = new AnchorCommentFragment();
		replyFragment.setCmid(mood.getMsgid());
		replyFragment.setAnchorId(mood.getUser_id());

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		rootView.findViewById(R.id.reply_fragment).setVisibility(View.VISIBLE);
		ft.add(R.id.reply_fragment, replyFragment);
		currentFragment = replyFragment;
		// commitAllowingStateLoss lets the panel be added even after the activity state has been
		// saved.
		ft.commitAllowingStateLoss();
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(false);
		}
		openPanelCount++;
	}

	public void openSnsFragment(String userId, String nickName) {
		rootView.findViewById(R.id.anchor_sns_fragment).setVisibility(
				View.VISIBLE);
		// An earlier posts panel is removed and its count taken back first, so reopening adds one
		// net panel, not two.
		if (snsFragment != null && snsFragment.isAdded()) {
			removeFragment(snsFragment);
			openPanelCount--;
		}
		snsFragment = null;
		snsFragment = SnsMoodFragment.newInstance(userId, nickName);
		snsFragment.setMoreCommentListener((SnsMoodCallback) this);
		addFragment(R.id.anchor_sns_fragment, snsFragment);
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(false);
		}
		openPanelCount++;
	}

	/**
	 * 打开某一条动态的图片
	 * 
	 * @param usernick
	 * @param headimg
	 * @param cmid
	 */
	public void openAlbumFragment(String usernick, String headimg,
			String cmid) {
		rootView.findViewById(R.id.anchor_sns_fragment).setVisibility(
				View.VISIBLE);
		// An earlier album panel is removed before the new one is added, but the count still rises
		// by one for each call.
		if (albumFragment != null && albumFragment.isAdded()) {
			removeFragment(albumFragment);
		}
		albumFragment = MoodDetailFragment.newInstance(cmid, usernick, headimg);
		addFragment(R.id.anchor_sns_fragment, albumFragment);
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(false);
		}
		openPanelCount++;
	}

	public void onSnsCancel() {

	}

	@Override
	public void onSendFinished() {

	}

	public void showFollowed() {
		focusIconView.setImageResource(R.drawable.homg_page_have_been_concerned);
		focusTextView.setText("已关注");
	}

	public void showUnfollowed() {
		focusIconView.setImageResource(R.drawable.home_page_attention);
		focusTextView.setText("关注TA");
	}

	// **********与充值相关的代码***********************

	public void showRechargeDialog() {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("您的豆余额不足，现在去充值")
				.setPositiveButton("充值", new AnchorHomePageRechargeConfirmListener(this))
				.setNegativeButton("取消", new AnchorHomePageRechargeCancelListener(this)).show();
	}

	public void openRechargePage() {
		Intent it = new Intent(activity, PayWebViewActivity.class);
		String userId_hex = WoleApplication.getInstance().getUserBean().getUser_hex();
		it.putExtra("userHex", userId_hex);
		activity.startActivityForResult(it, 1111);
	}

	@Override
	public void goToGiftActivityWebView() {
		if(!TextUtils.isEmpty(linkUrl)){
			Intent intent = new Intent(activity, AdsWebViewActivity.class);
			intent.putExtra("url", linkUrl);
			intent.putExtra("titleName", "活动详情");
			startActivity(intent);
		}
		
	}

	// **********以上是与充值相关的代码***********************

	// 关闭本次房间回复内容
	public void closeReplyFragment() {
		// The reply panel is hidden, not removed, and currentFragment is cleared so closeAllPanels
		// skips it; replyFragment must be non-null.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		currentFragment = null;
		ft.hide(replyFragment);
		ft.commit();
		rootView.findViewById(R.id.reply_fragment).setVisibility(View.GONE);
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(false);
		}
		openPanelCount--;
	}

	/**
	 * 重新请求主播信息
	 */
	public void requestSnsList() {
		// Re-fetches the full anchor info with request code 1100; the answer goes to
		// anchorActionListener.
		anchorRequest.getDetailedAnchorInfo(1100, userId, anchorActionListener);
	}

	/**
	 * 关闭所有界面
	 */
	public void closeAllPanels() {
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(false);
		}
		// The info is requested again before the panels are closed.
		requestSnsList();
		// Each open panel is closed in turn. A posts or album panel with an inner comment or reply
		// view open loses only that inner view and stays in place.
		if (replyFragment != null && currentFragment == replyFragment) {
			replyFragment.goBack();
			openPanelCount--;
		}
		if (snsFragment != null) {
			if (snsFragment.isOpenCommentFragmet()) {
				snsFragment.hidenChatFragmet();
			} else {
				removeFragment(snsFragment);
				snsFragment = null;
			}
			// The count drops here even when only the inner comment view of the posts panel was
			// hidden; for the album panel it drops only when the panel itself is removed.
			openPanelCount--;
		}
		if (albumFragment != null) {
			if (albumFragment.isReplyOpen()) {
				albumFragment.removeReplyFragment();
			} else {
				removeFragment(albumFragment);
				albumFragment = null;
				openPanelCount--;
			}
		}
	}

	/**
	 * Gives callers the current number of panels this page has counted as open.
	 */
	public int getOpenPanelCount() {
		return openPanelCount;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId = getArguments().getString("userid");
		isCurrentUser = getArguments().getBoolean("isCurrent");
		// The load is posted 400 ms after the arguments are read, on the handler bound to the
		// thread that created the fragment.
		handler.postDelayed(new LoadRunnable(this), 400);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1111 is the code openRechargePage uses; after a recharge that succeeded, the gift init
		// data is fetched again with code 444.
		if (requestCode == 1111
				&& resultCode == Activity.RESULT_OK) {
			giftFlowerRequest.getPhotoFlowerInit(444, anchorActionListener);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		if (anchor == null)
			return;

		switch (v.getId()) {
		case R.id.left:
			// Leaving the page resets the panel count before the hosting room activity handles the
			// back press.
			openPanelCount = 0;
			if (activity instanceof LiveRoomActivity) {
				((LiveRoomActivity) activity).onBackPressed();
			} else if(activity instanceof MultiRoomActivity) {
				((MultiRoomActivity) activity).onBackPressed();
			}
			break;
		case R.id.iv_mine_head_img:
			openSnsFragment(userId, anchor.getNickname());
			break;
			
		case  R.id.anchor_state_ll:
			// When the owner is the current user, going back returns to their own room; otherwise
			// a new LiveRoomActivity is started with the Anchor and this activity is finished.
			if(isCurrentUser){
				openPanelCount = 0;
				if (activity instanceof LiveRoomActivity) {
					((LiveRoomActivity) activity).onBackPressed();
				}
			}else {
				Intent toLiveRoom=new Intent(activity, LiveRoomActivity.class);
				toLiveRoom.putExtra("anchor", anchor);
				activity.startActivity(toLiveRoom);
				activity.finish();
			}
			break;
			
		case R.id.more_tv:
			Intent intent = new Intent(activity, GiftRecordListActivity.class);
			intent.putExtra("userid", userId);
			activity.startActivity(intent);
			break;
			
		case R.id.ll_add_friend:
			// Friend states: 2 opens a chat unless the anchor is online, 1 means a request is
			// pending, and any other value opens AddFriendFragment under the tag "applyfriend".
			if(WoleApplication.getInstance().isLoggedIn()) {
				if(anchor.getUser_id().equals(WoleApplication.getInstance().getUserBean().getUserid())) {
					ToastUtils.showToast(activity, "不能添加自己为好友哦");
				} else if(anchor.getIsImFriend() == 2) {
					if(anchor.getIsonline() == 1) {
						ToastUtils.showToast(activity, "主播正在直播，去直播间聊吧");
					}else{
						Intent intent_ = new Intent(activity,ChatActivity.class);
						HxChatUser hxchatuser= new HxChatUser();
						hxchatuser.setHxUserName(anchor.getImUser().getEm_user());
						hxchatuser.setToChatNickName(anchor.getNickname());
						hxchatuser.setToChatUserAvatar(anchor.getPhoto());
						hxchatuser.setSolnotorUserId(anchor.getUser_id());
						intent_.putExtra("hxchatuser", hxchatuser);
						startActivity(intent_);
						
					}
				} else if(anchor.getIsImFriend() == 1) {
					ToastUtils.showToast(activity, "你已经申请添加好友，请等待验证");
				} else {
					this.addFragment(R.id.anchor_homepage, AddFriendFragment.newInstance(new User(anchor.getUser_id(), anchor.getNickname())), "applyfriend");
				}
			} else {
				requireLogin();
			}
			break;
			
		case R.id.ll_focus:
			toggleFollow();
			break;
		case R.id.ll_gift:// 送鲜花
			if (giftFlowerDialog != null) {
				giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this);
				giftFlowerDialog.show();
			}
			break;
		
		case R.id.item_room_num:// 点击房间号，进入主播的直播间
			// The room number is compared with the current room id; a match just goes back, and
			// otherwise leaving the room needs confirmation through EnterRoomListener.
			if (userId.equals(userSession.getCurrentRoomId())) {// 已在该主播的直播间
				openPanelCount = 0;
				if (activity instanceof LiveRoomActivity) {
					((LiveRoomActivity) activity).onBackPressed();
				}
			} else {
				DialogUtil.showConfirmDialog(activity, "退出当前直播间，进入"
						+ anchor.getNickname() + "的直播间？",
						new EnterRoomListener(this));
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is stored in rootView, which initViews and every other method here
		// look views up in.
		rootView = inflater.inflate(R.layout.activity_anchor_home_page, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles only a bitmap that is still live, then drops the reference.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
		}
		avatarBitmap = null;
	}

	@Override
	public void onGiftFlowerDialogDismiss() {
	}

	@Override
	public void onGiftFlowerDialogShow() {
		// 恢复默认选中的鲜花
		selectedGift = pendingGift;
		if (giftFlowerDialog != null && selectedGift != null) {
			giftFlowerDialog.setFlowerPriceCount(selectedGift
					.getFlower_price() + "");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSendGiftFlower() {
		// A null selection while logged in sends nothing; being logged out always leads to the
		// login prompt.
		if (selectedGift != null && userSession.isLoggedIn()) {
			giftFlowerRequest.sendPhotoFlower(333, anchor.getUser_id(), "",
					selectedGift, anchorActionListener);
		} else if (!userSession.isLoggedIn()) {
			requireLogin();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setSelectedData(GiftFlowerBean item) {
		// Records the user's choice and updates the price shown, without changing pendingGift.
		selectedGift = item;
		if (giftFlowerDialog != null) {
			giftFlowerDialog
					.setFlowerPriceCount(item.getFlower_price() + "");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
