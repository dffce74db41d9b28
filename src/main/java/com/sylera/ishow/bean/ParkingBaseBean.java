/*
 * Groups up to two ParkingBean entries into one display row, and sortId gives that row's position.
 */
package com.sylera.ishow.bean;

/**
 * 停车位每排置中显示两辆香车
 */
public class ParkingBaseBean {

	private ParkingBean firstParking;
	/**
	 * Stays null until set, for example in a row that holds a single car, so readers must check
	 * it.
	 */
	private ParkingBean secondParking;
	
	/**第几排*/
	private int sortId = 0;

	public ParkingBean getFirstParking() {
		return firstParking;
	}

	public ParkingBean getSecondParking() {
		return secondParking;
	}

	public int getSortId() {
		return sortId;
	}

	public void setFirstParking(ParkingBean firstParking) {
		this.firstParking = firstParking;
	}

	public void setSecondParking(ParkingBean secondParking) {
		this.secondParking = secondParking;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
}
