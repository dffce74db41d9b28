/*
 * Base fragment that, when created, takes its host as BaseActivity2 and picks up the activity's
 * shared UIData, and sends startActivity calls through that activity.
 */
package com.talrinor.wepay.a.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talrinor.common.UIData;

public class BaseFragment extends Fragment {

	protected UIData uiData = null;
	public BaseActivity2 activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host is not a BaseActivity2; uiData then
		// points at the same object as the activity's mUIData.
		activity = (BaseActivity2) getActivity();
		uiData = activity.mUIData;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 这里重载startActivity方法，由所属activity启动其它activity
	 */
	@Override
	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

}
