/*
 * Is an ArrayList of Gift that adds only a fixed serialVersionUID.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TestGift extends ArrayList<Gift> implements Serializable {

	private static final long serialVersionUID = 1L;

	public TestGift() {
	}

}
