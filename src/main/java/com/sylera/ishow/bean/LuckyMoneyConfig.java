/*
 * Stores paired bounds, dou_min/dou_max and num_min/num_max, as ints that start at 0; the setters
 * accept any value, so callers must keep each min no greater than its max themselves.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * 普通房间豆点考核配置
 */
public class LuckyMoneyConfig implements Serializable {

	private int dou_min;
	private int dou_max;
	private int num_min;
	private int num_max;
	public int getDou_max() {
		return dou_max;
	}
	public int getDou_min() {
		return dou_min;
	}
	public int getNum_max() {
		return num_max;
	}
	public int getNum_min() {
		return num_min;
	}
	public void setDou_max(int dou_max) {
		this.dou_max = dou_max;
	}
	public void setDou_min(int dou_min) {
		this.dou_min = dou_min;
	}
	public void setNum_max(int num_max) {
		this.num_max = num_max;
	}
	public void setNum_min(int num_min) {
		this.num_min = num_min;
	}
}
