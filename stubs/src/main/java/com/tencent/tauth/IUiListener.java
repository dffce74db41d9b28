package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's answer listener: a request ends completed (with QQ's reply) or
 * cancelled.
 */
public interface IUiListener {
	void onComplete(Object response);

	/**
	 * QQ's listener also has onError, which this stub lacks.
	 */
	void onCancel();
}
