/*
 * An android Point with an extra int type that tells how the point joins the drawing.
 */
package com.sylera.ishow.bean;

import android.graphics.Point;

/**
 * A point of a drawing; type 1 draws a line to it.
 */
public class PointNode extends Point {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
