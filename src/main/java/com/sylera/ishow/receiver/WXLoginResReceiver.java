package com.sylera.ishow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Subclasses receive onLoginResult only for the "solnotor.wechat.finished" action. The data passed to
 * the constructor is fixed for the receiver's lifetime.
 */
public abstract class WXLoginResReceiver<T> extends BroadcastReceiver{
	
	private T data;
	
	public WXLoginResReceiver(T t) {
		this.data = t;
	}

	public T getData() {
		return data;
	}

	protected abstract void onLoginResult(Context context, Intent intent);

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("solnotor.wechat.finished".equals(intent.getAction())) {
			onLoginResult(context, intent);
		}
	}
	
}
