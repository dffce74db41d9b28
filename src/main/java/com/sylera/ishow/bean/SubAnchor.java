/*
 * Adds one int state, set through setState, to everything Anchor holds.
 */
package com.sylera.ishow.bean;

/**
 * The second anchor of a room (the "fubo" object of do=userJoinRoom and do=getFuboInfo).
 */
public class SubAnchor extends Anchor {

	/**
	 * A fixed serialization id for this subclass.
	 */
	private static final long serialVersionUID = 1L;

	private int state;

	public void setState(int state) {
		this.state = state;
	}
}
