/*
 * Shows one list of cars for sale. onLazyLoad sends getSellingCars with this fragment as the
 * listener, and loadComplete refills the CarListAdapter with the returned rows. initViews must
 * have created the adapter before the reply arrives.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.CarListAdapter;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

/**
 * The shop's car tab: the cars on sale (do=getSellingCars); a tap buys one through CarListAdapter.
 */
public class CarFragment extends BaseFragment implements LoadCompleteListener<Result> {
	private CarListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_simple_list, null);
		return rootView;
	}

	@Override
	public void initViews() {
		adapter = new CarListAdapter(activity);
		((ListView) rootView.findViewById(R.id.simple_list)).setAdapter(adapter);
	}

	@Override
	public void onLazyLoad() {
		ShowApi.getSellingCars(api, 36, this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadComplete(Result<Result> result) {
		// A null result or code 404 shows the network toast. Any other code with a non-null object
		// replaces the rows, cast without a check to a list of CarInfo. A null object leaves the
		// list unchanged.
		Object cars = result == null ? null : result.getObject();
		if (result == null || result.getCode() == 404) {
			ToastUtils.showNetworkError(activity);
		} else if (cars != null) {
			adapter.refreshList((List<CarInfo>) cars);
		}
	}
}
