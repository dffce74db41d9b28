/*
 * On a connectivity change it reads the current NetworkState once and sends it three ways. It goes
 * to the listener set through setListener. It also triggers a toast when there is no network, and
 * a call to BaseActivity.netWorkChanged when the receiving context is such an activity. Other
 * actions are ignored.
 */
package com.sylera.ishow.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sylera.ishow.R;
import com.sylera.ishow.listener.ItemSelectListener;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.BaseActivity;
import com.sylera.ishow.ui.BaseFragmentActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;

public class ConnChangeReceiver extends BroadcastReceiver {
	private ItemSelectListener listener;

	
	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkState state = ClientInfoUtil.getNetworkState(context);
			// The listener is optional; without one, only the toast and activity paths run.
			if (listener != null) {
				listener.onItemSelected(state);
			}
			if (state == NetworkState.NONE) {
				ToastUtils.showToast(context,
						context.getString(R.string.str_network_error_none));
			}
			
			// The cast to Activity means this receiver expects to be registered from an Activity
			// context.
			if ((Activity)context instanceof BaseActivity) {
				((BaseActivity)context).netWorkChanged(state);
			} else {
				if ((Activity)context instanceof BaseFragmentActivity) {
					if (!((Activity)context instanceof LiveRoomActivity)) {
						if ((Activity)context instanceof MainActivity) {
							NetworkState mainState = NetworkState.NONE;
						}
					}
				}
			}
		}
	}
}
