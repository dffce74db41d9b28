package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sylera.ishow.bean.HxChatUser;
import com.sylera.ishow.ui.ReportActivity;

/**
 * Stand-in for the EaseMob demo's chat screen: the conversation with the user in the
 * "hxchatuser" extra, one line a message, a box whose text is sent through the chat manager, and the
 * button that reports that user.
 */
public class ChatActivity extends Activity implements View.OnClickListener, EMCallBack {
	private HxChatUser chatUser;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatUser = (HxChatUser) getIntent().getSerializableExtra("hxchatuser");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout head = new LinearLayout(this);
		TextView title = new TextView(this);
		title.setText(TextUtils.isEmpty(chatUser.getToChatNickName()) ? chatUser.getHxUserName() : chatUser.getToChatNickName());
		head.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// the app's report screen, for the app user behind this chat
		Button report = new Button(this);
		report.setText("举报");
		report.setOnClickListener(v -> startActivity(new Intent(this, ReportActivity.class).putExtra("userId", chatUser.getSolnotorUserId())));
		head.addView(report);
		root.addView(head);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(this);
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMessages();
	}

	private void showMessages() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(chatUser.getHxUserName());
		conversation.markAllMessagesAsRead();
		adapter.clear();
		for (EMMessage msg : conversation.getAllMessages()) {
			String who = msg.direct == EMMessage.Direct.SEND ? "我" : chatUser.getToChatNickName();
			adapter.add(who + ": " + ((TextMessageBody) msg.getBody()).getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		// Only text messages are built here; the EaseMob demo's chat screen also sends voice,
		// image and location messages.
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody(text));
		msg.setReceipt(chatUser.getHxUserName());
		EMChatManager.getInstance().sendMessage(msg, this);
	}

	@Override
	public void onSuccess() {
		input.setText("");
		showMessages();
	}

	@Override
	public void onError(int code, String message) {
		Toast.makeText(this, "发送失败: " + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
