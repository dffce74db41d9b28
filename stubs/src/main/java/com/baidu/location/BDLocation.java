package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location fix: the city name it resolved.
 */
public class BDLocation {
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
