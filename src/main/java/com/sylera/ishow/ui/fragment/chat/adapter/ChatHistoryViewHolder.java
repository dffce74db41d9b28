/*
 * Plain holder for the name, unread count, message, time, avatar, state and layout views of one
 * chat history row.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatHistoryViewHolder {
	TextView nameTv;
	TextView unreadCountTv;
	TextView messageTv;
	TextView timeTv;
	ImageView avatarIv;
	View stateView;
	RelativeLayout itemLayout;
}
