package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location fix: the city and province it resolved.
 */
public class BDLocation {
	private final String city;
	private final String province;

	public BDLocation(String city, String province) {
		this.city = city;
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
