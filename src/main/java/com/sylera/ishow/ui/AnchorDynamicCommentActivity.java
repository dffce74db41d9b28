/*
 * Shows one anchor's single social post in a pull-to-refresh list and hosts two overlays for it: a
 * comment input fragment and a reply-list fragment. The base activity's onCreate first calls
 * initContentView, which reads msgId and userId from the intent, starts the ShowApi request and
 * builds the adapter, and then calls initFragments, which adds the comment fragment hidden.
 * ShowApi answers through loadComplete, which replaces the list with the returned post, and
 * pull-to-refresh repeats the same request. The adapter's callbacks open the comment or reply
 * overlay, currentFragment records which one is showing, and the back key closes that overlay
 * before the page is left.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SnsMoodAdapter;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.fragment.AnchorCommentFragment;
import com.sylera.ishow.ui.fragment.CommentSentListener;
import com.sylera.ishow.ui.fragment.SnsCommentFragment;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class AnchorDynamicCommentActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		SnsMoodAdapter.SnsMoodListener, LoadCompleteListener<SnsMood>,
		CommentSentListener {

	/**
	 * Post id and owner user id from the launching intent; every request and every SnsMood handed
	 * to the adapter or the comment fragment is stamped with these two values.
	 */
	private String msgId;
	private String userId;

	/* 返回 */
	private View backButton;
	private TextView titleView;

	/**
	 * Container for the reply-list fragment; it is made visible when a reply list opens and set to
	 * GONE when it closes, separately from the fragment's own hidden state.
	 */
	private FrameLayout replyContainer;
	private SnsCommentFragment commentFragment;
	private AnchorCommentFragment replyFragment;

	/**
	 * Overlay currently open, or null when none is open; onKeyDown checks its type to decide what
	 * the back key closes.
	 */
	private Fragment currentFragment;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private SnsMoodAdapter moodAdapter;
	private ArrayList<SnsMood> moodList;

	/**
	 * True from showCommentFragment until hidenChatFragmet runs; the adapter reads it through
	 * isOpenCommentFragmet.
	 */
	private boolean commentVisible = false;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_anchro_comment_detail);
		Intent intent = getIntent();
		msgId = intent.getStringExtra("msgId");
		userId = intent.getStringExtra("userId");

		// The request goes out before the views are bound, and its result arrives through
		// loadComplete, which dismisses the progress dialog shown next. query is the AQuery that
		// the base onCreate builds before it calls this method.
		ShowApi.recommendSnsMessage(query, msgId, userId, 111, this);
		DialogUtil.showProgress(this);

		backButton = findViewById(R.id.left);
		replyContainer = (FrameLayout) findViewById(R.id.reply_fragment);
		titleView = (TextView) findViewById(R.id.title_tv);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		findViewById(R.id.mNewestListView).setVisibility(View.GONE);
		findViewById(R.id.loading_view).setVisibility(View.GONE);

		backButton.setOnClickListener(this);

		listView = refreshListView.getRefreshableView();
		LayoutInflater inflater = LayoutInflater.from(activity);
		refreshListView.setOnRefreshListener(this);

		// The adapter keeps this list; showMood later swaps its contents through clear and addAll,
		// so it holds only the one post.
		moodList = new ArrayList<SnsMood>();
		moodAdapter = new SnsMoodAdapter(query, inflater, moodList, this);
		moodAdapter.setIsDetailSnsMood(true);
		moodAdapter.setCanClick(true);
		moodAdapter.refreshGiftFlowerDatas();
		listView.setAdapter(moodAdapter);

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads the same post; loadComplete then ends the refresh animation.
		ShowApi.recommendSnsMessage(query, msgId, userId, 111, this);
	}

	@Override
	public void initFragments() {
		commentFragment = new SnsCommentFragment();
		commentFragment.setListener(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment is added and hidden in the same transaction, so showCommentFragment and
		// hidenChatFragmet only toggle the visibility of this one instance.
		transaction.add(R.id.comment_ll, commentFragment, "comment_ll");

		transaction.hide(commentFragment);
		transaction.commit();
	}

	@Override
	public void onSendFinished() {
		// Sending a comment closes the input overlay the same way the back key does.
		hidenChatFragmet();
	}

	@Override
	public void giftPlayEnded() {

	}

	// 隐藏回复评论
	public void hideReplyFragment() {
		// Both the container and the fragment are hidden and currentFragment is cleared; the
		// fragment is hidden rather than removed, while gotoMoreCommentFrg always adds a new
		// instance.
		hideReplyContainer();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		currentFragment = null;
		transaction.hide(replyFragment);
		transaction.commit();
	}

	// 显示聊天窗口
	@Override
	public void showCommentFragment(SnsMood mood, MsgComment msgComment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.show(commentFragment);
		currentFragment = commentFragment;
		transaction.commit();
		// The mood from the adapter is stamped with this page's ids before setupReply, so
		// setupReply receives this post's id and its owner's id.
		mood.setUser_id(userId);
		mood.setMsg_id(msgId);
		mood.setMsgid(msgId);
		commentFragment.setupReply(mood, msgComment);

		commentVisible = true;
	}

	// 隐藏聊天
	@Override
	public void hidenChatFragmet() {

		// Clearing currentFragment first means the back key no longer routes to this overlay.
		currentFragment = null;
		commentFragment.reset();

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.hide(commentFragment);
		transaction.commit();
		commentVisible = false;
	}

	// More comment 显示回复评论
	@Override
	public void gotoMoreCommentFrg(SnsMood mood) {
		showReplyContainer();

		// A fresh AnchorCommentFragment is created on every call, keyed by the post's msgid and
		// this page's userId. commitAllowingStateLoss lets the transaction go through even after
		// the activity state has been saved.
		replyFragment = new AnchorCommentFragment();
		mood.setUser_id(userId);
		replyFragment.setCmid(mood.getMsgid());
		replyFragment.setAnchorId(userId);
		FragmentTransaction transcation = getSupportFragmentManager()
				.beginTransaction();
		transcation.add(R.id.reply_fragment, replyFragment);
		currentFragment = replyFragment;
		transcation.commitAllowingStateLoss();
	}

	@Override
	public void goToAnchorFrg(String anchorId) {
		Intent intent = new Intent(activity, NewAnchorInfoActivity.class);
		// The profile opened is the one for this page's userId, passed under the common_key extra.
		intent.putExtra("common_key", userId);
		startActivity(intent);
	}

	@Override
	public boolean isOpenCommentFragmet() {
		return commentVisible;
	}

	private void showReplyContainer() {
		replyContainer.setVisibility(View.VISIBLE);
	}

	private void hideReplyContainer() {
		replyContainer.setVisibility(View.GONE);
	}

	@Override
	public void loadComplete(Result<SnsMood> result) {
		DialogUtil.dismissProgressDialog();
		// Ends the pull-to-refresh spinner after both the first load and later refreshes. A null
		// result shows a network error and leaves the list unchanged.
		if (refreshListView != null)
			refreshListView.onRefreshComplete();
		if (result == null) {
			ToastUtils.showNetworkError(activity);
			return;
		}
		showMood(result.getObject());
	}

	private void showMood(SnsMood mood) {
		// Clearing first keeps the list at exactly one entry however often the post is reloaded.
		// setShowCmt(false) and the stamped ids are applied before the item enters the adapter,
		// and the title is the nickname followed by a fixed suffix meaning personal updates.
		moodAdapter.clear();
		ArrayList<SnsMood> list = new ArrayList<SnsMood>();
		mood.setShowCmt(false);
		mood.setMsgid(msgId);
		mood.setUser_id(userId);
		titleView.setText(mood.getNickname() + "的个人动态");
		list.add(mood);
		moodAdapter.addAll(list);
		moodAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back key order: an open comment overlay is closed first, then an open reply overlay,
			// and the page finishes only when neither is current. In the first two cases returning
			// true consumes the event.
			if (currentFragment instanceof SnsCommentFragment) {
				onSendFinished();
				return true;
			}

			if (currentFragment instanceof AnchorCommentFragment) {
				hideReplyFragment();
				return true;
			}
			// After finish the event still goes on to the superclass handler.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
