/*
 * Record of four Strings for one recharge entry; only getTaskid changes the stored value on the
 * way out.
 */
package com.sylera.ishow.bean;

public class BillRecharge {
	private String time;
	private String desc;
	private String taskid;
	private String dou;

	public String getDesc() {
		return desc;
	}

	public String getDou() {
		return dou;
	}

	/**
	 * Adds a fixed label in front of the stored id: after setTaskid("123") this returns the label
	 * followed by 123, and an unset id returns the label followed by null.
	 */
	public String getTaskid() {
		return "交易号:" + taskid;
	}

	public String getTime() {
		return time;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDou(String dou) {
		this.dou = dou;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
