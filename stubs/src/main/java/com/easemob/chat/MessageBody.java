package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's message body: its one line of content.
 */
public abstract class MessageBody {
	abstract String content();
}
