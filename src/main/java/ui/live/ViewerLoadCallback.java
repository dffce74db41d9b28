/*
 * Handles viewer-list load results for ViewerListFragment. It ends any pull-to-refresh animation
 * and shows failures as toasts. On success it posts the total count as event 1020, then replaces
 * or appends adapter rows according to the owner's replaceList flag.
 */
package ui.live;

import com.sylera.ishow.util.ToastUtils;

import chat.EventBusHelper;

import callback.DataCallback;

import model.EventEntry;
import model.ViewerResult;

class ViewerLoadCallback implements DataCallback<ViewerResult> {
	
	final ViewerListFragment owner;
	
	ViewerLoadCallback(ViewerListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String message, Exception e) {
		if (owner.refreshLayout.isRefreshing())
			owner.refreshLayout.onRefreshComplete();
		ToastUtils.showToast(owner.getActivity(), message);
	}
	
	@Override
	public void onSuccess(ViewerResult result) {
		// A detached fragment has no activity, so the result is dropped before any view is
		// touched.
		if (owner.getActivity() == null) return;
		if (owner.refreshLayout.isRefreshing())
			owner.refreshLayout.onRefreshComplete();
		EventBusHelper.postEntry(EventEntry.obtainEvent(1020, result.getCount()));
		// The flag is cleared here, so only the first result after a refresh replaces the list;
		// later pages append.
		if (owner.replaceList) {
			owner.adapter.refreshList(result.getData());
			owner.replaceList = false;
		} else {
			owner.adapter.appandList(result.getData());
		}
	}

}
