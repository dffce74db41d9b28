/*
 * Shows the room's public chat as a partly transparent list kept scrolled to the newest message.
 * initData creates the scroll handler, which onActivityCreated fires once after three seconds.
 * initViews builds the adapter and list, and the append and set methods do nothing until it has
 * run. setRefreshing(true) starts a thread that keeps redrawing the list until the flag is
 * cleared.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.RoomChatListAdapter;

import java.util.LinkedList;

@SuppressLint("NewApi")
public class PublicChatFragment extends BaseFragment {
	ListView chatList;
	RoomChatListAdapter adapter;
	private Handler scrollHandler;
	/**
	 * Read by the loop in ChatRefreshRunnable on another thread; setting it false ends that loop
	 * after its current sleep.
	 */
	boolean refreshing;
	/**
	 * Kept here so a value set before initViews is applied when the adapter is created.
	 */
	private boolean clickable = true;
	private View.OnTouchListener touchListener;

	public PublicChatFragment() {
	}

	public PublicChatFragment(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	public void initData() {
		scrollHandler = new ChatScrollHandler(this);
	}

	private void startRefreshThread() {
		new Thread(new ChatRefreshRunnable(this)).start();
	}

	/**
	 * 设置是否定时重绘聊天列表，为 true 时启动重绘线程
	 * 
	 * @param loaded
	 */
	public void setRefreshing(boolean loaded) {
		// Each call with true starts another thread, so repeated calls leave several threads
		// redrawing until the flag turns false.
		this.refreshing = loaded;
		if (loaded) {
			startRefreshThread();
		}
	}

	@Override
	public void initViews() {
		adapter = new RoomChatListAdapter(activity);
		adapter.setClickAble(clickable);
		chatList = (ListView) rootView.findViewById(R.id.lv_public_chat);
		chatList.setAdapter(adapter);
		// An alpha of 180 out of 255 makes the list background partly transparent.
		chatList.getBackground().setAlpha(180);
		chatList.setOnTouchListener(touchListener);
		chatList.setLongClickable(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// scrollHandler must already have been created by initData, or this call fails on null.
		scrollHandler.sendEmptyMessageDelayed(0, 3000L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_public_chat, null);
		return rootView;
	}

	public void appendMessage(SpannableStringBuilder spannable) {
		if (adapter != null) {
			adapter.appendSource(spannable);
			// Jumps to the last row so the new message is in view.
			chatList.setSelection(adapter.getCount() - 1);
		}
	}

	public void setMessages(LinkedList<SpannableStringBuilder> msgList) {
		if (adapter != null) {
			adapter.setmDataSrc(msgList);
			adapter.notifyDataSetChanged();
			chatList.setSelection(adapter.getCount() - 1);
		}
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
		if (adapter != null) {
			adapter.setClickAble(clickable);
			adapter.notifyDataSetChanged();
		}
	}

	public void scrollToBottom() {
		if (chatList != null && adapter != null) {
			chatList.setSelection(adapter.getCount() - 1);
		}
	}

	public void refreshAdapter() {
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	public void applyWhiteBackground() {
		// setBackgroundColor replaces the drawable, which drops the earlier alpha, so 180 is
		// applied again.
		chatList.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
		chatList.getBackground().setAlpha(180);
	}

	public ListView getChatList() {
		return chatList;
	}
}
