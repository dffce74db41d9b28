package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's command body: an action name that is delivered, not shown.
 */
public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	String content() {
		return action;
	}
}
