/*
 * Loads the task list from ShowApi, splits it into a "new" group and a "day" group, and shows them
 * in a pull-to-refresh expandable list with every group expanded. requestTasks and onRefresh use
 * the requesting and refreshing flags to avoid overlapping requests, and loadComplete clears both
 * flags. Each successful response rebuilds taskItems and installs a new adapter that is given this
 * fragment's handler. Message 37 from that handler carries a task list, which rebuilds the groups
 * in place and refreshes the adapter. taskAdapter is static, so it is shared by every instance.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.TaskListAdapter;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.Task;
import com.sylera.ishow.bean.TaskItem;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */
public class TaskFragment extends BaseFragment implements
		ExpandableListView.OnGroupClickListener,
		PullToRefreshBase.OnRefreshListener<ExpandableListView>,
		LoadCompleteListener<Result> {
	private Handler handler;
	private View rootView;
	private PullToRefreshExpandableListView refreshTaskList;
	private ExpandableListView taskListView;
	private List<TaskItem> taskItems = new ArrayList<TaskItem>();
	public static TaskListAdapter taskAdapter;
	private final int taskRequestCode = -16777183;
	private SocialManager shareHelper;
	/**
	 * refreshing is set only by pull-to-refresh, while requesting is set by both load paths;
	 * loadComplete clears both.
	 */
	private boolean refreshing, requesting;

	public SocialManager getShareHelper() {
		return shareHelper;
	}

	public TaskFragment() {
		// Built in the constructor so it exists before any adapter receives it. For message 37,
		// msg.obj must be a List<Task>; the groups are rebuilt in taskItems itself, and then the
		// current adapter is notified.
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 37:
					List<Task> tasks = (List<Task>) msg.obj;
					buildTaskGroups(tasks);
					taskAdapter.notifyDataSetChanged();
					break;

				}
			}
		};
	}

	/**
	 * Tasks whose type is "new" go to the first group, those whose type is "day" to the second,
	 * and any other type is dropped. Empty groups are left out, so taskItems ends with 0 to 2
	 * entries. Example: types day, new, day, other give a new group of 1 and a day group of 2.
	 */
	private void buildTaskGroups(List<Task> tasks) {
		if (!taskItems.isEmpty()) {
			taskItems.clear();
		}
		TaskItem newItem = new TaskItem();
		TaskItem dayItem = new TaskItem();
		newItem.setGroupTaskTitle("新手任务");
		dayItem.setGroupTaskTitle("日常任务");
		for (int i = 0; i < tasks.size(); i++) {
			Task t = tasks.get(i);
			if (t.getType().equals("new")) {

				newItem.getTaskList().add(t);
			}
			if (t.getType().equals("day")) {
				dayItem.getTaskList().add(t);
			}
		}
		if (newItem.getTaskList().size() != 0) {
			taskItems.add(newItem);
		}
		if (dayItem.getTaskList().size() != 0) {
			taskItems.add(dayItem);
		}
	}

	/**
	 * Does nothing while a request is pending, so repeated retry taps send a single request.
	 */
	final void requestTasks() {
		if (!requesting) {
			showLoading();
			ShowApi.getTaskList(appContext, taskRequestCode, this);
			requesting = true;
		}
	}

	/**
	 * Groups cannot be collapsed by the user because onGroupClick consumes the click, so every
	 * group is expanded here after a new adapter is set.
	 */
	private void expandAllGroups() {
		if (taskAdapter != null) {
			for (int i = 0; i < taskAdapter.getGroupCount(); i++) {
				if (taskListView != null) {
					taskListView.expandGroup(i);
				}
			}
		}
	}

	private void bindEmptyClick() {
		retryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestTasks();
			}
		});
	}

	@Override
	public void initViews() {

		refreshTaskList = (PullToRefreshExpandableListView) rootView
				.findViewById(R.id.listview_task);
		taskListView = refreshTaskList.getRefreshableView();
		taskListView.setGroupIndicator(null);
		taskListView.setDivider(null);
		taskListView.setSelector(android.R.color.transparent);
		refreshTaskList.setOnRefreshListener(this);
		taskListView.setOnGroupClickListener(this);
		bindEmptyClick();
		shareHelper = new SocialManager(activity);
	}

	/**
	 * Also sets requesting, so a retry tap during a pull-to-refresh sends no second request.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (!refreshing) {
			ShowApi.getTaskList(appContext, taskRequestCode, this);
			refreshing = true;
			requesting = true;
		}
	}

	@Override
	public void initHandler() {
	}

	/**
	 * Empties the shown list first; if a request is already pending, requestTasks then sends
	 * nothing and the list stays empty until that response arrives.
	 */
	public void reloadTasks() {
		if (taskAdapter != null) {
			taskItems.clear();
			taskAdapter.notifyDataSetChanged();
		}
		requestTasks();
	}

	@Override
	public void loadComplete(Result<Result> result) {
		if (refreshing) {
			refreshTaskList.onRefreshComplete();
			refreshing = false;
		}
		requesting = false;
		hideLoading();
		if (result == null) {
			showLoadFailed();
		} else if (result.getCode() == 404) {
			ToastUtils.showNetworkError(activity);
			showLoadFailed();
		} else {
			Object obj = result.getObject();
			if (obj == null) {
				showEmpty(result.getMsg());
			} else {
				buildTaskGroups((List<Task>) obj);
				taskAdapter = new TaskListAdapter(taskItems, activity, handler);
				taskAdapter.setShareToOther(shareHelper);
				taskListView.setAdapter(taskAdapter);
				expandAllGroups();
			}
		}
	}

	/**
	 * Returning true consumes every group click, which keeps groups from collapsing.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// stateParentView must be set before initStateViews and the super call run.
		stateParentView = rootView;
		initStateViews();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Every activity result calls setShareDone on the adapter, whatever the request or result
	 * code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		taskAdapter.setShareDone();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_task, null);
		return rootView;
	}
}
