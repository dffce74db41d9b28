/*
 * Shows an anchor's song list and lets the user order a song. newInstance stores the anchor in the
 * arguments. onActivityCreated reads it, sets the title and requests the first page through
 * ShowApi.getSodList, and BookedSongHandler appends the results to songAdapter. Pull gestures go
 * to SongRefreshListener; orderSong prices a request by anchor grade, and after confirmation
 * ConfirmOrderListener submits it, with OrderResultHandler reporting back. onActivityCreated uses
 * bookSongList and bookedSongHandler, so findViews and initEvents must have run before it.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SongAdapter;
import com.sylera.ishow.adapter.SongedAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Song;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.BackListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 点歌本
 */
public class SongListFragment extends BaseRoomFragment implements
		View.OnClickListener {

	private TextView titleView;
	private RelativeLayout bookSongLayout;
	private RelativeLayout bookedSongLayout;
	private TextView bookButton;
	private LinearLayout infoLayout;

	/**
	 * SongRefreshListener sets this true for pull-down refresh and false for pull-up paging; when
	 * it is true, SongListHandler clears bookedAdapter before adding.
	 */
	protected boolean refreshing;
	Anchor anchor;
	/**
	 * Logged-in user or null. orderSong shows the login prompt when it is null.
	 */
	UserBean currentUser;

	PullToRefreshListView bookSongList;
	PullToRefreshListView bookedSongList;
	TextView emptyView;

	/**
	 * Next page numbers to request. The handlers advance them on each page received, and pull-down
	 * resets bookedPage to 1.
	 */
	int songPage = 1;
	int bookedPage = 1;

	private ArrayList<Song> bookedSongs;
	private ArrayList<Song> songList_;

	SongAdapter songAdapter;
	SongedAdapter bookedAdapter;

	private String pendingSongId;

	private ImageButton backButton;
	/**
	 * The host activity when it implements BackListener, else null. OrderResultHandler and the
	 * back_ib click call it directly, so those paths need a BackListener host.
	 */
	BackListener roomCallback;

	private Handler songListHandler;
	/**
	 * Main-thread handlers for ShowApi results: bookedSongHandler receives song pages and
	 * orderHandler receives order outcomes.
	 */
	Handler bookedSongHandler;
	Handler orderHandler;

	public static SongListFragment newInstance(Anchor anchor) {
		SongListFragment fragment = new SongListFragment();
		Bundle bundle = new Bundle();
		// onActivityCreated reads the anchor back under the same key.
		bundle.putSerializable("key_anchor", anchor);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void findViews() {
		infoLayout = (LinearLayout) rootView.findViewById(R.id.info_ll);
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		backButton = (ImageButton) rootView.findViewById(R.id.left);
		backButton.setOnClickListener(this);
		rootView.setOnTouchListener(touchListener);
		bookSongList = (PullToRefreshListView) rootView.findViewById(R.id.book_song_lv);
		bookButton = (TextView) rootView.findViewById(R.id.book_tv);
		bookButton.setOnClickListener(this);
		emptyView = (TextView) rootView.findViewById(R.id.empty_tv);
		bookSongLayout = (RelativeLayout) rootView.findViewById(R.id.book_song_rl);
		bookedSongLayout = (RelativeLayout) rootView.findViewById(R.id.booked_song_rl);

		// Pull-down reloads from page 1 and pull-up fetches the next page, and both report to
		// bookedSongHandler.
		bookSongList.setOnRefreshListener(new SongRefreshListener(
				this));
	}

	/**
	 * Shows the login prompt when no user is loaded. Otherwise the cost depends on the anchor's
	 * grade: 5 or below costs 500, 16 or above costs 2000, and anything between costs 1000, so
	 * grade 10 shows 1000.
	 */
	public void orderSong(String songId) {
		pendingSongId = songId;
		if (currentUser != null) {
			int cost = 1000;
			String type = "钻石主播";
			int grade = Integer.valueOf(anchor.getGrade());
			if (grade <= 5) {
				cost = 500;
				type = "红心主播";
			} else if (grade >= 16) {
				cost = 2000;
				type = "皇冠主播";
			}
			// The template has one %d, which String.format fills with cost in the default locale.
			String format = type + "，" + "点歌消耗%d个豆，确定点歌吗?";
			String msg = String.format(Locale.getDefault(), format, cost);
			// Confirming runs ConfirmOrderListener with songId, and cancelling runs
			// CancelOrderListener.
			AlertDialog dialog = new AlertDialog.Builder(hostActivity)
					.setTitle("点歌提示").setMessage(msg)
					.setPositiveButton("确定", new ConfirmOrderListener(
							this, songId))
					.setNegativeButton("取消", new CancelOrderListener(this))
					.show();
		} else {
			showLoginDialog();
		}
	}

	/**
	 * Offers to open LoginActivity, and the negative button only dismisses the dialog.
	 */
	private void showLoginDialog() {
		AlertDialog dialog = new AlertDialog.Builder(hostActivity)
				.setTitle("提示")
				.setMessage("登录后才能操作")
				.setPositiveButton("登录",
						new LoginClickListener(this))
				.setNegativeButton("取消", new DismissClickListener(this))
				.show();
	}

	@Override
	public void initEvents() {
		songListHandler = new SongListHandler(this);
		bookedSongHandler = new BookedSongHandler(this);
		orderHandler = new OrderResultHandler(this);
	}

	/**
	 * currentUser is assigned only here, so a login after onActivityCreated reaches orderSong only
	 * once this runs again.
	 */
	public void loadCurrentUser() {
		currentUser = UserSession.getCurrentUser();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bookedSongs = new ArrayList<Song>();
		songList_ = new ArrayList<Song>();
		// The list starts empty, and BookedSongHandler fills songAdapter as pages arrive.
		songAdapter = new SongAdapter(layoutInflater, songList_, this);
		bookSongList.setAdapter(songAdapter);
		// Requires the arguments set by newInstance.
		anchor = (Anchor) getArguments().getSerializable("key_anchor");
		titleView.setText(anchor.getNickname() + "的点歌本");
		// Requests the first page, since bookedPage starts at 1.
		ShowApi.getSodList(api, anchor, bookedPage, bookedSongHandler);
		loadCurrentUser();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement BackListener leaves roomCallback null.
			roomCallback = (BackListener) activity;
		} catch (ClassCastException e) {
			roomCallback = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// Back handling is delegated only when the host is a LiveRoomActivity.
			if (hostActivity instanceof LiveRoomActivity) {
				((LiveRoomActivity) hostActivity).onBackPressed();
			}
			break;
		case R.id.back_ib:
			roomCallback.back();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated against container without being attached to it.
		rootView = inflater.inflate(R.layout.fragment_room_song,
				container, false);
		return rootView;
	}
}
