/*
 * Shows the user's blacklist in a pull-to-refresh list and lets entries be taken off it. onCreate
 * builds the adapter and sends the first load, and pulling down repeats it. In edit mode the
 * adapter shows recover buttons; a recover call records the user in pendingUser and sends a remove
 * request. Load and remove replies share one RequestCallback and are routed by request codes 1 and
 * 2.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.request.ImFriendRequest;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.ui.fragment.chat.adapter.BlacklistAdapter;
import com.sylera.ishow.ui.fragment.chat.adapter.OnRecoverListener;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class BlackListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, OnRecoverListener {

	private ImageButton backButton;
	TextView editButton;
	PullToRefreshListView listView;
	BlacklistAdapter adapter;
	private boolean editMode;
	private ImFriendRequest blackListService;
	/**
	 * Holds the one user whose removal awaits a reply. A second recover before that reply replaces
	 * it, and every remove reply clears it.
	 */
	UserInfo pendingUser;
	private final int loadRequest = 1;
	private final int removeRequest = 2;

	private void setupAdapter() {
		adapter = new BlacklistAdapter(this, this);
		listView.setAdapter(adapter);
	}

	private void loadBlackList() {
		// Created lazily on the first load. onRecover uses it without this check, so a load must
		// have run first, as onCreate does.
		if (blackListService == null) {
			blackListService = new ImFriendRequest();
		}
		blackListService.getBlackList(loadRequest, listener);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBlackList();
	}

	private final RequestCallback listener = new RequestCallback() {

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onError(int requestCode, Exception error) {
			// Errors take the same path as a failed reply, with null data.
			onRequestComplete(requestCode, null);
		}

		// A load reply carries the list in "data"; a remove reply with errorcode 1 removes pendingUser.
		@Override
		public void onPostExecute(int requestCode, JSONObject json) {
			boolean ok = json.optInt("errorcode") == 1;
			onRequestComplete(requestCode, !ok ? null : requestCode == loadRequest
					? JsonUtil.parseList(json.optString("data"), UserInfo.class) : pendingUser);
		}

		private void onRequestComplete(int requestCode, Object data) {
			hidenLoadView();
			// The loading view and the refresh indicator are cleared for either request kind,
			// whether it succeeded or not.
			listView.onRefreshComplete();

			if (requestCode == loadRequest) {
				ArrayList<UserInfo> blackList = null;
				if (data != null && data instanceof ArrayList<?>) {
					blackList = (ArrayList<UserInfo>) data;
				} else {
					ToastUtils.showToast(BlackListActivity.this, "网络异常，请稍后重试");
				}
				// On failure the adapter gets null, and the edit button's visibility follows
				// whether the adapter ends up empty.
				adapter.refreshList(blackList);
				editButton.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
			} else {
				if (data != null && data instanceof UserInfo
						&& pendingUser != null) {
					// The id check makes sure the reply is for the user still pending before that
					// row is removed.
					if (((UserInfo) data).getUser_id().equals(
							pendingUser.getUser_id())) {
						adapter.remove(pendingUser);
						if (adapter.isEmpty()) {
							editButton.setVisibility(View.GONE);
						}
					}
				}
				pendingUser = null;
			}
		}
	};

	@Override
	public void onRecover(UserInfo user) {
		if (user != null) {
			pendingUser = user;
			blackListService.removeFromBlackList(removeRequest,
					user.getUser_id(), listener);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_balcklist);
		backButton = (ImageButton) findViewById(R.id.blacklist_back_btn);
		editButton = (TextView) findViewById(R.id.blacklist_edit_tv);
		listView = (PullToRefreshListView) findViewById(R.id.blacklist_lv);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		editButton.getPaint().setUnderlineText(true);
		// The edit button starts hidden; a loaded list with rows shows it, and a removal that empties it hides it.
		editButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.blacklist_back_btn:
			finish();
			break;

		case R.id.blacklist_edit_tv:
			if (!editMode) {
				editButton.setText("完成");
			} else {
				editButton.setText("编辑");
			}
			// The label reads 完成 while editing and 编辑 otherwise, and the adapter shows recover
			// buttons only in edit mode.
			editMode = !editMode;
			adapter.setShowRecoverBtn(editMode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupAdapter uses listView, which initViews assigns.
		setupAdapter();
		loadBlackList();
	}
}
