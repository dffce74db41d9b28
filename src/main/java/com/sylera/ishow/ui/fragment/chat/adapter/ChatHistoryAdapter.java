package com.sylera.ishow.ui.fragment.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserInfo;

import java.util.Date;
import java.util.List;

public class ChatHistoryAdapter extends ArrayAdapter<UserInfo> {

	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ChatHistoryAdapter(Context context, int resource, List<UserInfo> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHistoryViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_row_chat_history, parent, false);
		}
		// The holder is taken from the tag and built only when missing, so each row calls
		// findViewById once.
		holder = (ChatHistoryViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ChatHistoryViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCountTv = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageTv = (TextView) convertView.findViewById(R.id.message);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time);
			holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}

		// 获取与此用户的会话
		UserInfo user = getItem(position);
		String userID = user.getEm_user();
		// The conversation is looked up by the chat user id (em_user), not by user_id.
		EMConversation conversation = EMChatManager.getInstance().getConversation(userID);

		holder.nameTv.getPaint().setFakeBoldText(true);
		// Falls back to the chat user id when there is no nickname.
		holder.nameTv.setText(user.getNickname() != null ? user.getNickname() : userID);
		// 未读消息
		int unreadCount = conversation.getUnreadMsgCount();
		// Counts above 99 show as "99+", e.g. 150 → "99+"; zero hides the badge but keeps its
		// space (INVISIBLE).
		if (unreadCount > 0) {
			holder.unreadCountTv.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
			holder.unreadCountTv.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCountTv.setVisibility(View.INVISIBLE);
		}
		// Last message, time and failure mark are set only when the conversation holds at least
		// one message.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.messageTv.setText(SmileUtils.getSmiledText(getContext(), CommonUtils.getMessageDigest(lastMessage, (this.getContext()))),
					BufferType.SPANNABLE);
			holder.timeTv.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure mark is shown only for messages this side sent whose send failed.
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		}
		imageLoader.displayImage(user.getPhoto(), holder.avatarIv);
		return convertView;
	}


}
