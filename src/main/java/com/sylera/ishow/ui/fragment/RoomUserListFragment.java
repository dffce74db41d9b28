/*
 * Lists the audience of an anchor's room in a pull-to-refresh expandable list whose groups are
 * Anchor entries. A click on a child row is passed to onUserAction as an action code. Types 0 to 2
 * load through ShowApi and report to loadComplete. Types 3 and 4 load through AudienceListRequest,
 * whose UserListTaskCallback passes the JSON to loadFromJson and UserListLoadTask, which then
 * fills the adapter. Helper classes in this package share fields: page and isRefreshing steer
 * paging, while selectedAnchor and selectedGroupIndex record the last clicked group.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.RoomUserListAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.AudienceListRequest;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.GuardDialog;
import com.sylera.ishow.view.PullToRefreshExpandableListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户列表
 *
 */
public class RoomUserListFragment extends BaseFragment implements
		View.OnClickListener, LoadCompleteListener {

	/**
	 * These request codes let loadComplete tell list replies from permission replies.
	 */
	public static int userListRequest = 8002;
	public static int guardRequest = 8003;

	/**
	 * True when the next list reply replaces the list; false when it is appended as the next page.
	 */
	protected boolean isRefreshing;

	Anchor anchor;
	UserBean currentUser;
	Activity activity;

	// empty view
	private LinearLayout emptyLayout;

	PullToRefreshExpandableListView pullRefreshList;
	RoomUserListAdapter adapter;

	ExpandableListView listView;

	/**
	 * The next page to request: a pull-down resets it to 1, and each successful load adds one.
	 */
	protected int page = 1;

	/**
	 * Cleared after every user list reply; an empty reply sets the tab count to zero only while
	 * this is still set.
	 */
	private boolean hasMore = true;

	ProgressBar progressBar;

	/**
	 * Created lazily by loadUsers or UserListLoadTask. The refresh listener uses it directly, so
	 * for types 3 and 4 loadUsers must run before any pull.
	 */
	AudienceListRequest userListApi;

	private ArrayList<Anchor> anchors;
	Anchor selectedAnchor;
	/**
	 * Last clicked group; it is removed when a permission result has arg1 == 1 (kicked out).
	 */
	int selectedGroupIndex;
	ViewerActionAdapter roomController;

	/**
	 * Same value as the "type" argument. Types 0 to 2 use ShowApi, 3 and 4 use the multi-room
	 * audience list.
	 */
	int listType = 0;

	/**
	 * Created in the constructor, so it exists before any request passes it on.
	 */
	RequestCallback userListCallback;

	private GuardDialog guardDialog;
	private Button guardButton;

	private Handler handler;

	/**
	 * The position argument becomes the list type, which loadUsers and onActivityCreated read.
	 */
	public static RoomUserListFragment newInstance(int position) {
		RoomUserListFragment fragment = new RoomUserListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	public RoomUserListFragment() {
		userListCallback = new UserListTaskCallback(this);
	}

	private void sendGuardRequest(int action, String mcUserId,
			String userHex, String destUserId) {
		// The reply arrives in loadComplete tagged with guardRequest, and its arg1 decides whether
		// the selected group is removed.
		ShowApi.setUserPermission(api, action, mcUserId,
				userHex, destUserId, guardRequest, this);
	}

	/**
	 * Parsing and adapter updates happen in UserListLoadTask, not here.
	 */
	void loadFromJson(JSONObject source) {
		ApiClient.execute(new UserListLoadTask(this), source);

	}

	@Override
	public void initViews() {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.noshouhu_layout);
		guardButton = (Button) rootView.findViewById(R.id.btn_in_guard);

		guardButton.setOnClickListener(this);

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.widget_users_load);
		pullRefreshList = (PullToRefreshExpandableListView) rootView
				.findViewById(R.id.ulPullpd);
		// listView is the inner ExpandableListView; setListeners attaches the group and child
		// listeners to it.
		listView = pullRefreshList.getRefreshableView();
		pullRefreshList.setOnScrollListener(new UserListScrollListener(this));
		
		// BOTH allows pull-down reload and pull-up paging; an empty reply narrows the mode to
		// PULL_FROM_START.
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList
				.setOnRefreshListener(new UserListRefreshListener(this));
	}

	/**
	 * 更新列表
	 */

	public void loadUsers(Anchor anchor) {
		this.anchor = anchor;
		progressBar.setVisibility(View.VISIBLE);
		// Marks the reply as a full reload, so it replaces the list instead of being appended.
		isRefreshing = true;
		int type = getArguments().getInt("type");
		if (type <= 2) {
			ShowApi.getUserList(api, anchor.getUser_id(),
					1, listType, userListRequest, this);
		} else {
			if (userListApi == null)
				userListApi = new AudienceListRequest();
			// Type 3 maps to sub-type 1 and type 4 maps to sub-type 2; any higher type sends 0.
			// This call always requests page 1.
			int SubType = 0;
			if(type==3){
				SubType=1;
			}else if(type==4){
				SubType=2;
			}
			userListApi.getMultiRoomAudienceList(0, anchor.getUser_id(), SubType,1,
					userListCallback);
		}
		
	}

	/**
	 * action is the child row position. Actions 0, 1, 2, 6 and 7 forward to the host activity, and
	 * actions 3, 4 and 5 send permission actions 1, 2 and 3.
	 */
	public void onUserAction(Anchor anchor, User user, String userHex,
			int action, long actionParam) {
		hostActivity = getActivity();
		if (hostActivity instanceof LiveRoomActivity) {
			activity = (LiveRoomActivity) hostActivity;
		} else {
			activity = (MultiRoomActivity) hostActivity;
		}
		String mcUserId = anchor.getUser_id();
		String destUserId = user.getUserId();
		// When a user is logged in, their own hex replaces the one passed in.
		if(currentUser!=null){
			userHex=currentUser.getUser_hex();
		}
		switch (action) {
		case 0:
			if (hostActivity instanceof LiveRoomActivity) {
			((LiveRoomActivity) hostActivity).onUserSelected(user);}
			else if(hostActivity instanceof MultiRoomActivity){
				((MultiRoomActivity) hostActivity).showGiftPanelForUser(user);
			}
			break;
		case 1:

			if (hostActivity instanceof LiveRoomActivity) {
				((LiveRoomActivity) hostActivity).showChatTab(user);
			} else if (hostActivity instanceof MultiRoomActivity) {
				MultiRoomActivity act = (MultiRoomActivity) hostActivity;
				((MultiRoomActivity) hostActivity).onSendFinished().selectUserForChat(
						user, false);
				
			}
			break;
		case 2:

			if (hostActivity instanceof LiveRoomActivity) {
				((LiveRoomActivity) hostActivity).showGiftTab(user);
			} else if (hostActivity instanceof MultiRoomActivity) {
				MultiRoomActivity act = (MultiRoomActivity) hostActivity;
				((MultiRoomActivity) hostActivity).onSendFinished()
						.selectUserForPrivateChat(user, false);
			}
			break;
		case 3:
			sendGuardRequest(1, mcUserId, userHex,
					destUserId);
			break;
		case 4:
			sendGuardRequest(2, mcUserId, userHex,
					destUserId);
			break;
		case 5:
			sendGuardRequest(3, mcUserId, userHex,
					destUserId);
			break;
		case 6:

			if (hostActivity instanceof LiveRoomActivity) {
				((LiveRoomActivity) hostActivity).showAnchorFragment(destUserId);
			} else if (hostActivity instanceof MultiRoomActivity) {
				((MultiRoomActivity) hostActivity)
						.showAnchorFragment(destUserId);
			}
			break;
		case 7:// 加好友
			// The request is refused when nobody is logged in, when the target has no id, or when
			// the target is the current user; each of these cases shows the same toast.
			UserBean selfbean = WoleApplication.getInstance().getUserBean();
			String string = user.getUserId();
			if (selfbean != null && !TextUtils.isEmpty(string)
					&& !string.equals(selfbean.getUserid())) {

				if (hostActivity instanceof LiveRoomActivity) {
					((LiveRoomActivity) hostActivity).showUserInfo(user);
				} else if (hostActivity instanceof MultiRoomActivity) {
					((MultiRoomActivity) hostActivity).showVideoShowFragment(user);
				}
			} else {
				ToastUtils.showToast(hostActivity, "你不能添加自己");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		handler = new UserListMessageHandler(this);

	}

	/**
	 * 显示布局
	 */
	public void showEmpty() {
		// Changes visibility only when the layout exists and is in the opposite state, so repeated
		// calls change nothing.
		if (emptyLayout != null && emptyLayout.getVisibility() == View.GONE) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏布局
	 */
	public void hideEmpty() {
		if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs both listView and adapter, so onActivityCreated calls it only after the adapter is
	 * set.
	 */
	public void setListeners() {
		listView.setOnGroupClickListener(new AnchorGroupClickListener(this));
		adapter.setOnItemClick(new UserListItemClickListener(this));

	}

	@Override
	public void loadComplete(Result result) {
		progressBar.setVisibility(View.GONE);
		if (result == null) {
			pullRefreshList.onRefreshComplete();
			// A null result only ends the refresh animation and clears hasMore; the list stays as
			// it was.
			hasMore = false;

		} else {
			if (result.getRequestCode() == userListRequest) {
				if (null == result.getObject()) {
					if (hasMore) {
						((UserListTabFragment) getParentFragment()).updateTabCount(0);
					}
					
					pullRefreshList.onRefreshComplete();
					// After an empty page the mode is pull-down only, so paging stops until a
					// pull-down restores BOTH.
					pullRefreshList.setMode(Mode.PULL_FROM_START);
					hasMore = false;
					return;
				}
				pullRefreshList.onRefreshComplete();
				// page advances before the list changes: after page 1 loads, page is 2, so the
				// next pull-up asks for page 2.
				page++;
				ArrayList<Anchor> resultArr = (ArrayList<Anchor>) result
						.getObject();

				if (isRefreshing)
					adapter.clear();

				((UserListTabFragment) getParentFragment()).updateTabCount(result.getArg1());
				adapter.addAll(resultArr);

				adapter.notifyDataSetChanged();

				hasMore = false;
			}
			if (result.getRequestCode() == guardRequest) {
				// A null reply object leaves the list unchanged.
				if (null == result.getObject()) {

				} else {
					String message = (String) result.getObject();
					if (!TextUtils.isEmpty(message))
						ToastUtils.showToast(hostActivity, message);
					// Action 1 (kick) removes the selected group from the list, after a bounds check.
					if (result.getArg1() == 1) {
						if (adapter.getAnchors().size() > selectedGroupIndex) {
							adapter.getAnchors().remove(selectedGroupIndex);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listType = getArguments().getInt("type");
		// roomController is handed to the adapter, and AnchorGroupClickListener also removes items
		// from it.
		roomController = new ViewerActionAdapter(hostActivity);
		currentUser = userSession.getUserBean();
		anchors = new ArrayList<Anchor>();
		// The anchor first comes from the host intent; loadUsers may replace it later.
		anchor = (Anchor) hostActivity.getIntent().getSerializableExtra(
				"anchor");
		adapter = new RoomUserListAdapter(hostActivity, roomController);
		listView.setAdapter(adapter);
		setListeners();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_in_guard:
			// The dialog is built once, with the anchor id from the first click. Each click then
			// fetches the status for the current anchor again and shows the dialog only if it is
			// hidden.
			if(guardDialog==null){
				guardDialog=new GuardDialog(getActivity(), anchor.getUser_id());
			}
			guardDialog.getGuardStatus(anchor.getUser_id());
			if(!guardDialog.isShowing()){
				guardDialog.show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_room_user_list, null);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	

}
