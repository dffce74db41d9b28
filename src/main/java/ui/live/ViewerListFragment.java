/*
 * Shows a paged list of room viewers in a pull-to-refresh expandable list and lets the user act on
 * a viewer. loadData(true) resets to page 1 and sets replaceList. Pull-up moves to the next page
 * and loads it for appending. ViewerLoadCallback reads and clears that flag. ViewerRefreshTask
 * reloads page 1 every 180000 ms until onDestroy removes it. Group clicks keep at most one group
 * open, tracked in expandedGroup; UserOptCallback removes that row after a successful kick.
 */
package ui.live;

import adapter.RoomUserListAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.view.PullToRefreshExpandableListView;

import chat.EventBusHelper;

import callback.DataCallback;

import model.EventEntry;
import model.UserOptInfo;
import model.UserOptResult;
import model.UserOptType;
import model.ViewerResult;

import ui.view.AlertCommonDialog;
import ui.view.UserOptGridView;

public class ViewerListFragment extends Fragment implements ExpandableListView.OnGroupClickListener,
		PullToRefreshBase.OnRefreshListener2<ExpandableListView>, UserOptGridView.OnUserOptClickListener {

	/**
	 * Read from the "Viewer.Type" argument, 0 if absent, and sent with every load request.
	 */
	private int viewerType;
	private String userId;
	private View rootView;
	RoomUserListAdapter adapter;
	PullToRefreshExpandableListView refreshLayout;
	private ExpandableListView listView;
	/**
	 * 1-based page number: a refresh resets it to 1, and each pull-up raises it before loading.
	 */
	private int page = 1;
	private ViewerResult viewerResult = new ViewerResult();
	private UserOptResult userOptResult = new UserOptResult();
	/**
	 * true means the next successful load replaces the adapter contents; false means it is
	 * appended.
	 */
	boolean replaceList;

	/**
	 * Index of the only expanded group, or -1 when none is open.
	 */
	int expandedGroup = -1;
	Handler handler = new Handler();
	private Runnable refreshRunnable = new ViewerRefreshTask(this);

	public static ViewerListFragment newInstance(int type) {
		ViewerListFragment fragment = new ViewerListFragment();
		Bundle b = new Bundle();
		b.putInt("Viewer.Type", type);
		fragment.setArguments(b);
		return fragment;
	}

	private DataCallback<ViewerResult> viewerCallback = new ViewerLoadCallback(this);

	public void loadData(boolean refresh) {
		// Without a user id, nothing is requested and neither callback runs.
		if (TextUtils.isEmpty(userId)) return;
		if (refresh) {
			replaceList = true;
			page = 1;
		}
		// Example: a refresh then two pull-ups requests pages 1, 2 and 3; only page 1 replaces the
		// list, and pages 2 and 3 are appended.
		viewerResult.loadViewerData(userId, viewerType, page, viewerCallback);
	}

	private DataCallback<UserOptResult> optCallback = new UserOptCallback(this);
	
	void sendUserOpt(int opt, String targetUser) {
		if (TextUtils.isEmpty(userId)) return;
		userOptResult.actionUser(opt, userId, targetUser, optCallback);
	}

	private void confirmUserOpt(final UserOptType opType, final UserOptInfo info) {
		// The message stays empty for other types, but OnOptClick calls this only for KICK_OUT and
		// SILENCE.
		String msg = "";
		if (opType == UserOptType.KICK_OUT)
			msg = "确定要将".concat(info.getNickname()).concat("踢出房间?");
		if (opType == UserOptType.SILENCE)
			msg = "确定要将".concat(info.getNickname()).concat("禁言?");
		new AlertCommonDialog.AlertBuilder(getActivity()).setCanBack(true)
				.setMsg(msg).setHasCancleBtn(true).sure("确定", new UserOptConfirmListener(this, opType, info))
				.create().show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here, after onCreateView has set rootView, and before loadData, so the adapter
		// exists when the callback fills it.
		initViews();
		Bundle b = getArguments();
		viewerType = b.getInt("Viewer.Type", 0);
		userId = WoleApplication.getInstance().getUserBean().getUserid();
		loadData(true);
		// 每三分钟自动刷新观众列表
		handler.postDelayed(refreshRunnable, 180000L);
	}

	private void initViews() {
		refreshLayout = (PullToRefreshExpandableListView) rootView.findViewById(R.id.viewer_explist);
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLayout.setOnRefreshListener(this);
		adapter = new RoomUserListAdapter(getActivity());
		adapter.setUserOptClickListener(this);
		listView = refreshLayout.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_viewerlist, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending task breaks the self-reposting chain, so no refresh runs after the
		// fragment is destroyed.
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Example: with group 2 open, tapping 5 collapses 2, opens 5 and stores 5; tapping 5 again
		// collapses it and stores -1.
		if (expandedGroup != groupPosition) {
			if (expandedGroup != -1) {
				listView.collapseGroup(expandedGroup);
			}
			listView.expandGroup(groupPosition, true);
			listView.setSelectedGroup(groupPosition);
			expandedGroup = groupPosition;
		} else {
			listView.collapseGroup(expandedGroup);
			expandedGroup = -1;
		}
		// Returning true stops the list's own toggling, so expansion changes only through this
		// method.
		return true;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		loadData(true);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		page += 1;
		loadData(false);
	}

	@Override
	public void OnOptClick(UserOptType type, UserOptInfo info) {
		switch (type) {
			// Chat and gift actions are posted as events 1011, 1012 and 1018 with the viewer info.
			// Kick and silence first ask for confirmation, and unsilence sends code 3 at once.
			case TALK_PUBLIC:
				EventBusHelper.postEntry(EventEntry.obtainEvent(1011, info));
				break;
			case TALK_PRIVATE:
				EventBusHelper.postEntry(EventEntry.obtainEvent(1012, info));
				break;
			case KICK_OUT:
				confirmUserOpt(type, info);
				break;
			case SILENCE:
				confirmUserOpt(type, info);
				break;
			case UNSILENCE:
				sendUserOpt(3, info.getId());
				break;
			case SEND_GIFT:
				EventBusHelper.postEntry(EventEntry.obtainEvent(1018, info));
				break;
		}
	}
}
