/*
 * Shows one comment thread as a paged pull-to-refresh list, with a hidden reply panel.
 * onActivityCreated reads anchorId and cmid from the arguments and requests the anchor (what 102).
 * The result comes back through AnchorCommentCallback to onAnchorLoaded, which requests comment
 * page `page` (what 103). CommentHandler then fills the adapter and advances page, while
 * CommentRefreshListener resets or continues paging. A child SnsCommentFragment is added hidden
 * and is toggled by showCommentFragment and hidenChatFragmet, with commentOpen tracking which
 * state is current.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorCntListAdapter;
import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.SnsRequest;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.ui.AnchorDynamicCommentActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class AnchorCommentFragment extends BaseRoomFragment implements
		CommentSentListener, AnchorCntListAdapter.MoreCommentListener {
	private static String ARG_CMID = "cmid";

	private static String ARG_ANCHOR_ID = "anchorid";
	/**
	 * True makes the next page replace the list contents, and false appends to them. It starts
	 * true so that the first page fills an empty list.
	 */
	protected boolean refreshing = true;
	/**
	 * Number of the next page to request. It starts at 1, CommentHandler increments it after each
	 * page it receives, and a pull-down resets it.
	 */
	protected int page = 1;
	private ImageButton backButton;
	PullToRefreshListView listView;

	Handler handler;

	AnchorCntListAdapter adapter;
	private String anchorId;
	String cmid;

	Anchor anchor;
	SnsRequest anchorService = null;
	AnchorInfoRequest infoService = null;
	/**
	 * Saved in onCreateView and used by initViews for the adapter, so initViews depends on
	 * onCreateView having run first.
	 */
	private LayoutInflater inflater;
	private SnsCommentFragment commentFragment;
	private Fragment shownFragment;

	/**
	 * True while the reply panel is visible. goBack reads it to decide whether back closes the
	 * panel or leaves the thread.
	 */
	private boolean commentOpen = false;

	/**
	 * The reply panel is added already hidden, and showCommentFragment later only toggles it. It
	 * must be added before showCommentFragment or hidenChatFragmet run, because both use
	 * commentFragment.
	 */
	private void addCommentFragment() {
		commentFragment = new SnsCommentFragment();
		commentFragment.setListener(this);
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		transaction.add(R.id.comment_ll, commentFragment,
				"comment_ll");
		transaction.hide(commentFragment);
		transaction.commit();
	}

	@Override
	public void initViews() {
		// anchorService is created here and not in onActivityCreated, and onAnchorLoaded uses it,
		// so initViews has to run before the anchor-info response arrives.
		anchorService = new SnsRequest();
		backButton = (ImageButton) rootView.findViewById(R.id.left);
		backButton.setOnClickListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_lv);
		// BOTH enables pull-down to reload and pull-up to load the next page. CommentHandler
		// narrows this when no more data comes back.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		ArrayList<MsgComment> comments = new ArrayList<MsgComment>();
		adapter = new AnchorCntListAdapter(activity, inflater, comments, false);
		adapter.setComentListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no arguments, anchorId and cmid keep whatever setAnchorId and setCmid stored.
		if (getArguments() != null) {
			anchorId = getArguments().getString(ARG_ANCHOR_ID);
			cmid = getArguments().getString(ARG_CMID);
		}
		infoService = new AnchorInfoRequest();
		infoService.getDetailedAnchorInfo(102,
				anchorId, infoCallback);
		addCommentFragment();
	}

	RequestCallback infoCallback = new AnchorCommentCallback(this);

	/**
	 * A null result means the anchor could not be read, so a toast is shown and no comments are
	 * requested. Otherwise the anchor is stored for CommentHandler's title, and the current page
	 * is requested as a string, for example "1" on first load.
	 */
	public void onAnchorLoaded(Result result) {
		if (result == null) {
			ToastUtils.showNetworkError(activity);
		} else {
			anchor = (Anchor) result.getObject();
			anchorService.requestEventComments(103,
					infoCallback, cmid, page + "", "15");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the first matching host is notified, in the order parent MoodListFragment,
		// AnchorDynamicCommentActivity, NewAnchorInfoActivity, then LiveRoomActivity. Any other
		// host does nothing.
		case R.id.left:
			Fragment pf = getParentFragment();
			if (pf instanceof MoodListFragment) {
				((MoodListFragment) pf).closeMoreComments();
			} else if (getActivity() instanceof AnchorDynamicCommentActivity) {
				((AnchorDynamicCommentActivity) getActivity()).hideReplyFragment();
			} else if (getActivity() instanceof NewAnchorInfoActivity) {
				((NewAnchorInfoActivity) getActivity()).refreshFriendFragment();
			} else if (activity instanceof LiveRoomActivity) {
				((LiveRoomActivity) activity).onBackPressed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_anchor_cmt_list, null);
		return rootView;
	}

	@Override
	public void showCommentFragment(SnsMood mood, MsgComment comment) {
		// The reply target is set up after the transaction is committed. commentOpen is set last.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.show(commentFragment);
		shownFragment = commentFragment;
		transaction.commit();
		commentFragment.setupReply(mood, comment);
		commentOpen = true;
	}

	@Override
	public void hidenChatFragmet() {
		// The panel's state is reset before it is hidden, so that a later showCommentFragment
		// starts from a cleared panel.
		commentFragment.reset();
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.hide(commentFragment);
		transaction.commit();
		commentOpen = false;
	}

	@Override
	public boolean isOpenCommentFragmet() {
		return commentOpen;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public void goBack() {
		// Back runs in two stages. An open reply panel is closed first, and only when it is
		// already closed is the parent asked to close this thread.
		if (commentOpen) {
			hidenChatFragmet();
		} else {
			Fragment pf = getParentFragment();
			if (pf instanceof MoodListFragment) {
				((MoodListFragment) pf).closeMoreComments();
			} else if (pf instanceof AnchorHomePageFragment) {
				((AnchorHomePageFragment) pf).closeReplyFragment();
			}
		}
	}

	@Override
	public void onSendFinished() {
		// A finished send closes the reply panel the same way a back press does.
		hidenChatFragmet();
	}

	@Override
	public void initHandler() {
		// The handler that dispatchComments receives is this CommentHandler, so the list is
		// updated by it.
		handler = new CommentHandler(this);
	}

}
