/*
 * Feed of one anchor's mood posts, with a hidden child comment panel. onActivityCreated reads the
 * anchor from the arguments and loads page 1. SnsMoodResponseHandler parses each reply and hands
 * it back through accessOnMoodsLoaded. page advances only after a non-empty page arrives, and
 * refreshing decides between replace and append; SnsMoodRefreshListener sets both from pull
 * gestures. The comment panel is a SnsCommentFragment added hidden in initViews and toggled by
 * transactions, and commentShowing tracks its state.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SnsMoodAdapter;
import com.sylera.ishow.adapter.SnsMoodAdapter.SnsMoodListener;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class SnsMoodFragment extends BaseFragment implements View.OnClickListener, SnsMoodListener, CommentSentListener {

	private FrameLayout replyContainer;
	private SnsMoodCallback moreCommentListener;
	private LinearLayout loadingView;

	/**
	 * onActivityCreated reads anchorId and anchorName from the arguments set here.
	 */
	public static SnsMoodFragment newInstance(String anchorId, String anchorName) {
		SnsMoodFragment frg = new SnsMoodFragment();
		Bundle bundle = new Bundle();
		bundle.putString("anchorId", anchorId);
		bundle.putString("anchorName", anchorName);
		frg.setArguments(bundle);
		return frg;
	}

	private String anchorId = "";

	/**
	 * Next page to request; it is advanced in onMoodsLoaded, not before the request.
	 */
	private int page = 1;
	 PullToRefreshListView listView;
	private SnsMoodAdapter adapter;
	private ArrayList<SnsMood> moods;
	private SnsRequest api;
	boolean refreshing;

	private String anchorName = "";

	private boolean commentShowing = false;
	private SnsCommentFragment commentFragment;
	private RequestCallback moodCallback = new SnsMoodResponseHandler(this);

	// 供同包的回调类调用私有方法
	static void accessOnMoodsLoaded(SnsMoodFragment fragment, Result result) {
		fragment.onMoodsLoaded(result);
	}

	private void onMoodsLoaded(Result result) {
		ArrayList<SnsMood> moods = (ArrayList<SnsMood>) result.getObject();
		// An empty page marks the end, so pull-up stays off until a pull-down sets BOTH again.
		// E.g. after pages 1 and 2 load, page is 3; if page 3 is empty, page stays 3.
		if (moods.size() == 0) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ToastUtils.showToast(activity, "没有更多数据");
		} else {
			page++;
			// A reload replaces the list; load-more appends to it.
			if (refreshing) {
				adapter.clear();
			}
			adapter.addAll(moods);
			adapter.notifyDataSetChanged();
		}
	}

	private void addCommentFragment() {
		commentFragment = new SnsCommentFragment();
		commentFragment.setListener(this);
		// Added hidden under R.id.comment_ll so showCommentFragment and hidenChatFragmet only
		// toggle visibility; commentFragment must exist before either runs.
		android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(R.id.comment_ll, commentFragment,"comment_ll");
		transaction.hide(commentFragment);
		transaction.commit();
	}

	private void showReplyContainer() {
		replyContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * SnsMoodResponseHandler calls this on both success and error, so the loading view and the
	 * pull animation end either way.
	 */
	final void finishLoading() {
		loadingView.setVisibility(View.GONE);
		listView.onRefreshComplete();
	}
	@Override
	public void initViews() {
		bindViews(rootView, this);
		api = new SnsRequest();
		replyContainer = (FrameLayout) rootView.findViewById(R.id.reply_fragment);
		rootView.findViewById(R.id.left).setOnClickListener(this);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
		listView=(PullToRefreshListView)rootView.findViewById(R.id.pull_to_refresh_lv);
		moods = new ArrayList<SnsMood>();
		adapter = new SnsMoodAdapter(context, LayoutInflater.from(activity), moods, this);
		adapter.setCanClick(false);
		adapter.refreshGiftFlowerDatas();
		listView.setAdapter(adapter);

		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new SnsMoodRefreshListener(this));
		addCommentFragment();
		// The first load starts from onActivityCreated, not here.
		hideLoading();
	}

	

	public void setMoreCommentListener(SnsMoodCallback moreCommentListener) {
		this.moreCommentListener = moreCommentListener;
	}

	@Override
	public void releaseViews() {

	}

	@Override
	public void onSendFinished() {
		hidenChatFragmet();
	}

	public void hideReplyContainer() {
		this.replyContainer.setVisibility(View.GONE);
	}

	public void loadMoods() {
		// Requests the current page with request code 1003 without changing page or refreshing;
		// callers set those first.
		api.requestAnchorEvents(1003, moodCallback, anchorId, page);
	}

	public void refreshMoods() {
		refreshing = true;
		page = 1;
		loadMoods();
	}

	@Override
	public void goToAnchorFrg(String uid) {

	}

	@Override
	public void gotoMoreCommentFrg(SnsMood mood) {
		// The reply container is shown even when no listener is set; only the hand-off of the mood
		// is skipped.
		showReplyContainer();
		if (this.moreCommentListener != null) {
			moreCommentListener.onSnsMood(mood);
		}
	}

	@Override
	public void hidenChatFragmet() {
		hideReplyContainer();
		// Also reached from onSendFinished, so the panel closes once a comment has been sent.
		commentFragment.reset();
		android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.hide(commentFragment);
		transaction.commit();
		commentShowing = false;
	}

	@Override
	public boolean isOpenCommentFragmet() {
		return commentShowing;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		anchorId = getArguments().getString("anchorId");
		anchorName = getArguments().getString("anchorName");
		// The title is the anchor name followed by 的动态.
		titleView.setText(anchorName + "的动态");
		// Creates api only if initViews has not already done so.
		if (api == null) {
			api = new SnsRequest();
		}
		refreshMoods();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left:
				// Back is handed to the host when it is one of the two known activities; any other
				// host ignores the click.
				if (activity instanceof NewAnchorInfoActivity) {
					((NewAnchorInfoActivity) activity).onBackPressed();
				} else if (activity instanceof LiveRoomActivity) {
					((LiveRoomActivity) activity).onBackPressed();
				}

				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_anchor_info_sns, null);
		return rootView;
	}

	@Override
	public void showCommentFragment(SnsMood snsMood, MsgComment comment) {
		android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// setupReply gets the mood and comment the user picked, and commentShowing then reports
		// the panel as open.
		transaction.show(commentFragment);
		transaction.commit();
		commentFragment.setupReply(snsMood, comment);
		commentShowing = true;
	}

}
