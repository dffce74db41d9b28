/*
 * Runs UpdateService.downloadApk on the given url and always sends the handler message, with what
 * set to its return value, or to 1 when it throws.
 */
package com.sylera.ishow.service;

import android.os.Message;

class UpdateTask implements Runnable {

	final UpdateService service;
	String url;
	Message message;
	
	public UpdateTask(UpdateService service, String url) {
		super();
		this.service = service;
		// The message is obtained here, so service.handler must exist before the task is
		// constructed.
		this.message = service.handler.obtainMessage();
		this.url = url;
	}

	@Override
	public void run() {
		try{
			message.what = service.downloadApk(url);
		}catch(Exception e) {
			e.printStackTrace();
			message.what = 1;
		}finally {
			service.handler.sendMessage(message);
		}
	}
}
