/*
 * A Serializable bean for one city entry: a province name, an area number, a count and an index
 * string. Each field is read and replaced through plain accessors with no validation, so unset
 * fields stay 0 or null.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class CityInfo implements Serializable{
private String province;

public String getProvince() {
	return province;
}

public void setProvince(String province) {
	this.province = province;
}

public int getAreanum() {
	return areanum;
}

public void setAreanum(int areanum) {
	this.areanum = areanum;
}

public int getCount() {
	return count;
}

public void setCount(int count) {
	this.count = count;
}

public String getIndex() {
	return index;
}

public void setIndex(String index) {
	this.index = index;
}

private int areanum;
private int count;
private String index;
}
