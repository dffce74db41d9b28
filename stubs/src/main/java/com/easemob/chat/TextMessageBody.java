package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's text body.
 */
public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	String content() {
		return message;
	}
}
