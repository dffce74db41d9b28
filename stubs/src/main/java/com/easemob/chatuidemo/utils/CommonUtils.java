package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Stand-in for the EaseMob demo's helper: the one-line digest of a message for the chat list.
 */
public class CommonUtils {

	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		if (message.getBody() instanceof CmdMessageBody) {
			return "[" + ((CmdMessageBody) message.getBody()).action + "]";
		}
		// Unlike the EaseMob demo, image and voice bodies get no label.
		return "";
	}
}
