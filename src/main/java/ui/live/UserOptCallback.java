/*
 * Handles the server reply to a viewer operation sent by ViewerListFragment.sendUserOpt, always
 * showing the server's message as a toast.
 */
package ui.live;

import com.sylera.ishow.util.ToastUtils;

import callback.DataCallback;

import model.UserOptResult;

class UserOptCallback implements DataCallback<UserOptResult> {
	
	final ViewerListFragment owner;
	
	UserOptCallback(ViewerListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String message, Exception e) {
		ToastUtils.showToast(owner.getActivity(), message);
	}

	@Override
	public void onSuccess(UserOptResult result) {
		// Type 1 is the code sent for KICK_OUT; the removed row is taken to be the expanded group,
		// whose option grid started the request.
		if (result.type == 1 && result.isSuccess) {
			owner.adapter.removeAtPosition(owner.expandedGroup);
			owner.expandedGroup = -1;
		}
		ToastUtils.showToast(owner.getActivity(), result.msg);
	}

}
