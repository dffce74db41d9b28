/*
 * Shows one anchor's profile and a paged feed of their posts. initContentView reads the anchor id
 * from the intent, builds the shared callback and then requests the details (id 102). When the
 * details arrive, the header views are filled and the first feed page is requested (id 103).
 * Pull-to-refresh reloads from page 1 or fetches the next page, and the follow button sends 104 or
 * 105 through the same callback. A comment fragment and a reply fragment sit over the page, and
 * currentFragment records which one the back key should close first.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SnsMoodAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.GradeUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.fragment.AnchorCommentFragment;
import com.sylera.ishow.ui.fragment.CommentSentListener;
import com.sylera.ishow.ui.fragment.SnsCommentFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class AnchorInfoActivity extends BaseFragmentActivity implements View.OnClickListener,
		SnsMoodAdapter.SnsMoodListener, CommentSentListener, LoadCompleteListener {

	PullToRefreshListView pullToRefreshListView;
	private View headerSpace;

	private View focusLayout;

	private View leftView;
	private TextView focusTv, focusTv2;

	private TextView nameTv;
	private TextView titleTv;

	private TextView familyTv;
	private TextView areaTv;
	private TextView timeTv;
	private TextView gradeTv;
	private TextView roomTv;
	private ImageView headerIv;
	private ImageView gradeIv;

	/**
	 * Anchor id taken from the intent extra "common_key"; it is sent with every feed request and
	 * copied onto the loaded anchor.
	 */
	String userId;

	/**
	 * Null until the 102 response is parsed, so click handlers check it before use.
	 */
	Anchor anchor;

	private UserBean user;

	private FrameLayout commentLayout;
	private FrameLayout replyLayout;
	private LinearLayout loadingView;

	/**
	 * The overlay fragment now open, or null; onKeyDown closes it before leaving the activity.
	 */
	private Fragment currentFragment;
	/**
	 * True when the latest pull came from the start, which tells onMoodsLoaded to clear the list
	 * before adding.
	 */
	protected boolean isRefresh;

	private ImageView onlineIcon;

	private SnsMoodAdapter moodAdapter;

	private ArrayList<SnsMood> moods;

	boolean anchorLoaded = false;
	/**
	 * Next feed page to request; it starts at 1, is reset to 1 on refresh and is raised only after
	 * a non-empty page arrives.
	 */
	protected int pageIndex = 1;

	private final AnchorInfoRequest anchorRequest = new AnchorInfoRequest();
	private final SnsRequest snsRequest = new SnsRequest();
	/**
	 * Built in initHandlers and passed to every request, so it must exist before the first request
	 * is sent.
	 */
	private RequestCallback callback;

	private SnsCommentFragment commentFragment;
	private AnchorCommentFragment replyFragment;

	/**
	 * Splits the grade into base-16 and base-4 counts. For example, 37 gives 37/16 = 2 suns, then
	 * 37%16 = 5 gives 5/4 = 1 moon, and 5%4 = 1 star. Negative grades are skipped.
	 */
	private void showGradeStars(int gradeOut) {
		if (gradeOut >= 0) {
			int sunNum = gradeOut / 16;
			int moonNum = (gradeOut % 16) / 4;
			int starNum = (gradeOut % 16) % 4;
			for (int i = 0; i < sunNum; i++) {
				ImageView sun = new ImageView(activity);
				sun.setImageResource(R.drawable.grade_time_sun);
			}
			for (int i = 0; i < moonNum; i++) {
				ImageView moon = new ImageView(activity);
				moon.setImageResource(R.drawable.grade_time_moon);
			}
			for (int i = 0; i < starNum; i++) {
				ImageView star = new ImageView(activity);
				star.setImageResource(R.drawable.grade_time);
			}
		}
	}

	private void showAnchor(Anchor anchor) {
		// An iscollect of 0 means the user does not follow this anchor; any other value shows the
		// followed state.
		if (this.anchor.getIscollect() == 0) {
			setUnfollowedState();
		} else {
			setFollowedState();
		}
		titleTv.setText(anchor.getNickname() + "的直播间");
		nameTv.setText(anchor.getNickname());
		query.id(R.id.header_iv).image(anchor.getPhoto(), true, true);
		String familyName = anchor.getGh_name();
		familyTv.setText(familyName);
		String province = anchor.getProvice();
		areaTv.setText(province);
		int nowGrade = anchor.getGrade_in_now();
		gradeTv.setText(GradeUtils.getGradeText(nowGrade) + "");
		Drawable nowDrawable = getResources().getDrawable(GradeUtils.getGradeIconRes(nowGrade));
		nowDrawable.setBounds(0, 0, 30, 30);
		gradeTv.setCompoundDrawables(nowDrawable, null, null, null);
		anchor.getGrade_in_next();
		Drawable nextDrawable = GradeUtils.convertDrawable(getResources(), nowDrawable);
		nextDrawable.setBounds(0, 0, 30, 30);
		int outGrade = anchor.getGrade_out_now();
		// outGrade indexes the icon array directly, so the server value must fall within the
		// array's bounds.
		Drawable drawable = getResources().getDrawable(GradeUtils.outGradeIcons[outGrade]);
		gradeIv.setImageDrawable(drawable);
		int onlineGrade = anchor.getOnlinegrade();
		showGradeStars(onlineGrade);

		if (this.anchor.getIscollect() == 1) {
			setFollowedState();
		} else {
			setUnfollowedState();
		}

		moods = new ArrayList<SnsMood>();

		user = app.getUserBean();
		moods = new ArrayList<SnsMood>();
		// A fresh adapter is bound on each anchor load, so posts fetched later by onMoodsLoaded
		// are added to this list.
		moodAdapter = new SnsMoodAdapter(query, LayoutInflater.from(this), moods, this);
		moodAdapter.setCanClick(false);
		moodAdapter.refreshGiftFlowerDatas();
		pullToRefreshListView.setAdapter(moodAdapter);

		// Any value other than 1 is shown as offline.
		if (this.anchor.getIsonline() != 1) {
			onlineIcon.setImageResource(R.drawable.home_offline_icon);
		} else {
			onlineIcon.setImageResource(R.drawable.home_online_icon);
		}

		String time = this.anchor.getStarttime();
		// A null or empty start time is replaced by a fixed label.
		if (TextUtils.isEmpty(this.anchor.getStarttime())) {
			time = "未开播";
		}
		roomTv.setText(this.anchor.getRoomid());
		timeTv.setText(time);
	}

	/**
	 * The feed is requested only after the details are shown, because onMoodsLoaded relies on the
	 * adapter that showAnchor creates.
	 */
	private void onAnchorLoaded(Result result) {
		anchor = (Anchor) result.getObject();
		// The intent's id is copied onto the anchor, since the header click and the follow actions
		// read anchor.getUser_id().
		anchor.setUser_id(userId);
		anchorLoaded = true;
		showAnchor(anchor);
		snsRequest.requestAnchorEvents(103, callback, userId, pageIndex);

	}

	private void onMoodsLoaded(Result result) {
		@SuppressWarnings("unchecked")
		ArrayList<SnsMood> moods = (ArrayList<SnsMood>) result.getObject();
		// An empty page switches the list to pull-from-start only, which stops further load-more
		// pulls.
		if (moods.size() == 0) {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ToastUtils.showToast(this, "没有更多数据");
		} else {
			// Example: a refresh with pageIndex 1 that returns 10 posts clears the adapter, adds
			// the 10 posts, re-enables both pull directions and sets pageIndex to 2.
			pageIndex++;
			if (isRefresh) {
				moodAdapter.clear();
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			moodAdapter.addAll(moods);
			moodAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on every completion, errors included, so both the loading view and the pull indicator
	 * stop.
	 */
	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		pullToRefreshListView.onRefreshComplete();
	}

	@SuppressWarnings("deprecation")
	private void showLoginDialog() {
		// Confirming opens the login screen and finishes this activity; cancelling only closes the
		// dialog.
		DialogUtil.showConfirmDialog(AnchorInfoActivity.this, "登录后才能操作", "登录", "取消",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(activity, LoginActivity.class));
				dialog.dismiss();
				finish();
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	private void hideReplyLayout() {
		replyLayout.setVisibility(View.GONE);
	}
	
	private void showReplyLayout() {
		replyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void initFragments() {
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_anchor_info);
		userId = getIntent().getStringExtra("common_key");
		// The callback has to exist before the detail request below is sent with it.
		initHandlers();
		// With no id in the intent, no request is sent.
		if (userId != null) {
			anchorRequest.getDetailedAnchorInfo(102, userId, callback);
		}
		leftView = findViewById(R.id.left);
		commentLayout = (FrameLayout) findViewById(R.id.comment_ll);
		replyLayout = (FrameLayout) findViewById(R.id.reply_fragment);
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		nameTv = (TextView) findViewById(R.id.name_tv);
		// 顶部空间（点击进入直播间）
		headerSpace = findViewById(R.id.header_space);
		headerSpace.setOnClickListener(this);
		onlineIcon = (ImageView) findViewById(R.id.header_iv_item_fans);
		titleTv = (TextView) findViewById(R.id.title_tv);
		headerIv = (ImageView) findViewById(R.id.header_iv);
		familyTv = (TextView) findViewById(R.id.family_tv);
		areaTv = (TextView) findViewById(R.id.area_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		gradeTv = (TextView) findViewById(R.id.grade0_tv);
		gradeIv = (ImageView) findViewById(R.id.grade39_tv);
		roomTv = (TextView) findViewById(R.id.room_tv);
		focusTv = (TextView) findViewById(R.id.focus_tv);
		focusTv2 = (TextView) findViewById(R.id.focus_tv2);
		focusLayout = findViewById(R.id.focus_ll);
		focusLayout.setOnClickListener(this);
		findViewById(R.id.left).setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新滚动列表后刷新回调方法
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the start is a refresh and restarts at page 1. A pull from the end
				// keeps pageIndex, which already points past the last page loaded.
				isRefresh = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
				if (isRefresh) {
					pageIndex = 1;
				}
				snsRequest.requestAnchorEvents(103, callback, userId, pageIndex);
			}
		});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list places its own header row at position 0, so the adapter index is one
				// less than the clicked position.
				SnsMood snsMood = moodAdapter.getItem(position - 1);

				// The live room opens only if the post's ishow or is_focus flag is 1, or if the
				// post belongs to the logged-in user.
				if (snsMood.getIshow() == 1 || snsMood.getIs_focus() == 1
						|| snsMood.getUser_id().equals(user.getUserid())) {
					Intent intent1 = new Intent();
					intent1.setClass(AnchorInfoActivity.this, LiveRoomActivity.class);
					intent1.putExtra("anchorid", snsMood.getUser_id());
					startActivity(intent1);
				}
			}
		});
	}

	/**
	 * Adds the comment fragment hidden. showCommentFragment and hidenChatFragmet use
	 * commentFragment, and this is the only place it is set.
	 */
	public void addCommentFragment() {
		commentFragment = new SnsCommentFragment();
		commentFragment.setListener(this);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.comment_ll, commentFragment, "comment_ll");
		transaction.hide(commentFragment);
		transaction.commit();
	}

	public void closeCommentFragment() {
		hidenChatFragmet();
	}

	@Override
	public void onSendFinished() {
		hidenChatFragmet();
	}

	public void setFollowedState() {
		focusTv.setBackgroundResource(R.drawable.shake_followed);
		focusTv2.setText("取消关注");
	}

	public void setUnfollowedState() {
		focusTv.setBackgroundResource(R.drawable.shake_follow_pressed);
		focusTv2.setText("关注TA");
	}

	public void initHandlers() {
		// 102 anchor info and 103 moods go on to loadComplete; 104 follow, 105 unfollow.
		callback = new RequestCallback() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(int requestId, JSONObject json) {
				switch (requestId) {
				case 102:
					Result result = anchorRequest.parseAnchorInfo(json);
					result.setRequestCode(102);
					loadComplete(result);
					break;
				case 103:
					loadComplete(snsRequest.parseSnsIndex(103, json));
					break;
				case 104:
				case 105:
					// Error codes 1 and -2 both count as success. The follow flag becomes 1 for
					// 104 and 0 for 105; any other code shows the server's msg.
					int code = json.optInt("errorcode");
					if (code == 1 || code == -2) {
						anchor.setIscollect(requestId == 104 ? 1 : 0);
						if (requestId == 104) {
							setFollowedState();
						} else {
							setUnfollowedState();
						}
					} else {
						ToastUtils.showToast(activity, json.optString("msg"));
					}
					break;
				}
			}

			@Override
			public void onError(int requestId, Exception error) {
				// Any failure reaches loadComplete as null, which shows the network error toast.
				loadComplete(null);
			}
		};
	}

	/**
	 * Hides the reply container and the current reply fragment without removing it, and clears
	 * currentFragment so the back key stops routing here.
	 */
	public void closeReplyFragment() {
		hideReplyLayout();
		
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		currentFragment = null;
		transaction.hide(replyFragment);
		transaction.commit();
	}

	@Override
	public void giftPlayEnded() {

	}

	@Override
	public void goToAnchorFrg(String userID) {

	}

	@Override
	public void gotoMoreCommentFrg(SnsMood mood) {
		
		// Each call adds a new AnchorCommentFragment for the selected post into the reply
		// container.
		showReplyLayout();
		
		replyFragment = new AnchorCommentFragment();
		replyFragment.setCmid(mood.getMsgid());
		replyFragment.setAnchorId(mood.getUser_id());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.reply_fragment, replyFragment);
		this.currentFragment = replyFragment;
		// commitAllowingStateLoss does not throw if the activity's state has already been saved.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hidenChatFragmet() {
		// Clears the reply draft state through reset, hides the fragment and clears both markers
		// the back key and isOpenCommentFragmet read.
		this.currentFragment = null;
		commentFragment.reset();
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.hide(commentFragment);
		transaction.commit();
		isCommentShow = false;
	}

	@Override
	public boolean isOpenCommentFragmet() {
		return isCommentShow;
	}

	@Override
	public void loadComplete(Result result) {
		hideLoading();
		if (result == null) {
			ToastUtils.showNetworkError(this);
		} else {
			// The request code is set in the callback (102 explicitly, 103 by the parser); other
			// codes are ignored.
			switch (result.getRequestCode()) {
			// 主播信息
			case 102:
				onAnchorLoaded(result);
				break;
			// 说说
			case 103:
				onMoodsLoaded(result);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			setResult(RESULT_OK);
			finish();
			break;
		// Does nothing until the anchor details have loaded.
		case R.id.header_space:
			if (anchor != null && anchor.getUser_id() != null) {
				Intent intent = new Intent(this, LiveRoomActivity.class);
				intent.putExtra("anchorid", anchor.getUser_id());
				startActivity(intent);
			}
			break;
		case R.id.focus_ll:
			// Follow actions need login. A click before the details load is ignored, and the
			// current iscollect decides between follow (104) and unfollow (105).
			if (app.isLoggedIn()) {
				if (anchor == null) {
					break;
				}
				if (anchor.getIscollect() == 0) {
					new RoomApi().sendUserActionType3(104, anchor.getUser_id(), callback);
				} else {
					new RoomApi().sendUserActionType4(105, anchor.getUser_id(), callback);
				}
			} else {
				showLoginDialog();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is the Android back key. An open fragment consumes the press; otherwise the activity
		// sets RESULT_OK and finishes, then still passes the key to super.
		if (keyCode == 4) {
			if ((this.currentFragment instanceof SnsCommentFragment)) {
				closeCommentFragment();
				return true;
			} else if ((this.currentFragment instanceof AnchorCommentFragment)) {
				closeReplyFragment();
				return true;
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Reports the page pause to the analytics services.
		super.onPause();
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onEvent(this, "anchorPage", "主播个人页");
	}

	/**
	 * True from showCommentFragment until hidenChatFragmet; isOpenCommentFragmet reports it.
	 */
	private boolean isCommentShow = false;

	@Override
	public void showCommentFragment(SnsMood mood, MsgComment msg) {
		// Shows the fragment added hidden by addCommentFragment and then fills it with the post
		// and the comment being answered.
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.show(commentFragment);
		currentFragment = commentFragment;
		transaction.commit();
		commentFragment.setupReply(mood, msg);
		isCommentShow = true;
	}
}
