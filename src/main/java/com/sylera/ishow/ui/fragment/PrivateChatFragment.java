/*
 * Shows private chat messages in a list. onCreateView inflates the layout, initViews binds a
 * RoomChatListAdapter to it, and appendMessage adds styled text to that adapter without scrolling
 * or redrawing on its own.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.RoomChatListAdapter;

public class PrivateChatFragment extends BaseFragment {
	private ListView chatList;
	private RoomChatListAdapter adapter;

	@Override
	public void initData() {

	}

	@Override
	public void initViews() {
		adapter = new RoomChatListAdapter(activity);
		chatList = (ListView) rootView.findViewById(R.id.lv_private_chat);
		chatList.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root
		// view.
		rootView = inflater.inflate(R.layout.fragment_room_private_chat, null);
		return rootView;
	}

	public void appendMessage(SpannableStringBuilder spannable) {
		// Messages that arrive before initViews has created the adapter are dropped.
		if (adapter != null) {
			adapter.appendSource(spannable);
		}
	}

}
