package com.easemob;

/**
 * Stand-in for the EaseMob IM SDK's callback (a vendor download that no registry serves): the
 * outcome of a login or a send.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
