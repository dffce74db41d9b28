/*
 * Runnable whose only state is its processor: run disconnects the processor's heartbeat holder,
 * then posts the account notice as what 0 on the processor's handler.
 */
package com.sylera.ishow.Chat;

/**
 * Error -2004 (the account is in use elsewhere): closes this room's chat connection off the main
 * thread and tells the screen.
 */
class WeekStarCallback implements Runnable {
	final ChatMessageProcessor processor;

	WeekStarCallback(ChatMessageProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.heartbeat.disconnect();
		processor.handler.obtainMessage(0, "您的账号在别处登录，您将不能发送和接受消息").sendToTarget();
	}
}
