/*
 * Lists cities grouped by an index, with a side bar bound to the list. The grouped data comes from
 * the cityData intent extra or, when that is absent or unreadable, from ShowApi.getCityList.
 * Either way flattenCityInfos turns the groups into one list for CityListAdapter. Choosing a city
 * returns its name under the key city with RESULT_OK.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.CityListAdapter;
import com.sylera.ishow.bean.CityData;
import com.sylera.ishow.bean.CityInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.CitySideBar;

import java.util.ArrayList;

/**
 * 城市列表页面
 * 
 */
public class CityListActivity extends BaseActivity implements
		View.OnClickListener, LoadCompleteListener<Object> {

	private ListView cityListView;
	private CitySideBar sideBar;
	private CityListAdapter adapter;
	private ArrayList<CityData> cityData;
	private ArrayList<CityInfo> cityInfos;
	private View leftButton;
	private TextView titleView;

	/**
	 * 获取城市列表
	 */
	private void requestCityData() {
		ShowApi.getCityList(aQuery, 0, this);
	}

	private void handleCityData(Object obj) {
		// The result object is expected to be an ArrayList of CityData.
		cityData = (ArrayList<CityData>) obj;
		flattenCityInfos(cityData);
		adapter = new CityListAdapter(this, cityInfos);
		cityListView.setAdapter(adapter);
		sideBar.setListView(cityListView);
	}

	private void flattenCityInfos(ArrayList<CityData> cityData) {
		// Appends rather than replaces, so cityInfos must already exist. For groups holding 2 and
		// 1 cities it gains 3 entries, each stamped with its group's index.
		for (CityData cityData2 : cityData) {
			for (CityInfo cityInfo : cityData2.getInfo()) {
				cityInfo.setIndex(cityData2.getIndex());
				cityInfos.add(cityInfo);
			}
		}
	}

	private void loadCities() {
		if (isAvailableNet()) {
			showLoadView();
			requestCityData();
		} else {
			ToastUtils.showToast(mActivity, "网络异常!");
		}
	}

	public void selectCity(String cityName) {
		Intent intent = new Intent();
		Bundle msg = new Bundle();
		// The caller reads the chosen name from the city key.
		msg.putString("city", cityName);
		intent.putExtras(msg);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_city_list);
		setmBaseView(getWindow().getDecorView());
		cityListView = (ListView) findViewById(R.id.city_lv);
		sideBar = (CitySideBar) findViewById(R.id.city_sidebar);
		leftButton = findViewById(R.id.left);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("同城主播");
		mRetryView.setOnClickListener(this);
		try {
			// A missing extra gives null and a failed cast is caught; both lead to a network fetch
			// instead.
			cityData = (ArrayList<CityData>) getIntent().getSerializableExtra(
					"cityData");
		} catch (Exception e) {
			cityData = null;
		}
		cityInfos = new ArrayList<CityInfo>();
		if (cityData != null) {
			hidenLoadView();
			flattenCityInfos(cityData);
			adapter = new CityListAdapter(this, cityInfos);
			cityListView.setAdapter(adapter);
			sideBar.setListView(cityListView);
		} else {
			requestCityData();
		}
	}

	@Override
	public void loadComplete(Result<Object> data) {
		hidenLoadView();
		// A null result shows the retry view, whose click goes through loadCities and checks the
		// network first.
		if (data == null) {
			showRetryView();
		} else {
			handleCityData(data.getObject());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.retry_load_ll:
			loadCities();
			break;
		default:
			break;
		}
	}

}
