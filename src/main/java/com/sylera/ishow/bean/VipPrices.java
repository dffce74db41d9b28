/*
 * Mutable holder for three String values, all stored as given and all printed by toString.
 */
package com.sylera.ishow.bean;

public class VipPrices {
	private String green;
	private String red;
	private String blue;

	public String getBlue() {
		return blue;
	}

	public String getGreen() {
		return green;
	}

	public String getRed() {
		return red;
	}

	public void setBlue(String blue) {
		this.blue = blue;
	}

	public void setGreen(String green) {
		this.green = green;
	}

	public void setRed(String red) {
		this.red = red;
	}

	@Override
	public String toString() {
		return "VipPrices [green=" + green + ", red=" + red + ", blue=" + blue
				+ "]";
	}
}
