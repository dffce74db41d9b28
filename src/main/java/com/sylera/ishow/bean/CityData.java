/*
 * Serializable pair of an index String and a list of CityInfo; since no serialVersionUID is
 * declared, Java derives the stream version from the class shape.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: CityData
 * @Description: 城市数据data
 */
public class CityData implements Serializable {
	private String index;
	private ArrayList<CityInfo> info;

	public String getIndex() {
		return index;
	}

	public ArrayList<CityInfo> getInfo() {
		return info;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setInfo(ArrayList<CityInfo> info) {
		this.info = info;
	}

}
