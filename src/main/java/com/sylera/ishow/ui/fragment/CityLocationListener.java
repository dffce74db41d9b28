/*
 * Handles a Baidu location fix for CityListFragment. While the owner is still locating, it stores
 * the fix on the application and selects the first entry of cityNames that the fix's city
 * contains. It then shows and reloads that city and stops locationHelper.
 */
package com.sylera.ishow.ui.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.sylera.ishow.app.WoleApplication;

/**
 * 选择城市的定位事件
 * 
 *
 */
public class CityLocationListener implements BDLocationListener {
	final CityListFragment owner;

	public CityLocationListener(CityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		// A fix with no city name, or one that arrives after locating has ended, is ignored and
		// the helper keeps running.
		if (location.getCity() == null
				|| location.getCity().equals("") || !owner.locating) {
			return;
		}
		((WoleApplication) owner.hostActivity.getApplication())
				.setLocation(location);
		for (final String city2 : owner.cityNames) {
			// The match is a substring test, and the first match wins; for example, a fix city of
			// "Xiamen City" selects the entry "Xiamen". If no entry matches, the selection stays
			// unchanged.
			if (location.getCity().contains(city2)) {
				owner.selectedCity = city2;
				owner.cityText.setText(city2);
				owner.reloadCity();
				break;
			}
		}
		owner.locationHelper.stop();
	}
}
