/*
 * Holds one system notice: its text, a list of actions, and four ints for channel, delay, repeat
 * count and display style, all read and written through plain accessors.
 */
package com.sylera.ishow.bean;

import java.util.List;

public class SysMsgInfo {

	/**
	 * actions is null until setActions is called, and the list is stored by reference, so later
	 * changes by the caller show through getActions.
	 */
	private List<SysMsgAction> actions;
	private int channel;
	/**
	 * delay and repeatTime are plain ints, so 0 is both the default and a possible real value.
	 */
	private int delay;
	private int repeatTime;
	private int showType;
	private String text;
	
	public List<SysMsgAction> getActions() {
		return actions;
	}
	public int getChannel() {
		return channel;
	}
	public int getDelay() {
		return delay;
	}
	public int getRepeatTime() {
		return repeatTime;
	}
	public int getShowType() {
		return showType;
	}
	public String getText() {
		return text;
	}
	public void setActions(List<SysMsgAction> actions) {
		this.actions = actions;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public void setRepeatTime(int repeatTime) {
		this.repeatTime = repeatTime;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public void setText(String text) {
		this.text = text;
	}
}
