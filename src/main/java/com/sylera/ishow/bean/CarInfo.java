/*
 * Describes one car: its id, name, image, price and discount, whether it is in use, its purchase
 * and expiry times, an overdue flag and four sun-card values. Only the image URL and the in-use
 * value have setters, so those are the only fields a caller changes after the object is filled.
 */
package com.sylera.ishow.bean;

/**
 * A car of the shop or of the user's garage (do=getSellingCars, do=myCarList).
 */
public class CarInfo {

	private String carid;
	private String name;
	private String imgUrl;
	private String s_money;
	private String discount;
	private String is_use;
	private String buy_time;
	private String exp_time;
	/**
	 * is_overdue is the only numeric field; prices, times and sun-card values all stay strings, so
	 * they must be parsed before any arithmetic.
	 */
	private int is_overdue;
	private String sun_card_level;
	private String sun_card_time;
	private String sun_card_once;
	private String sun_card_max;

	public String getCarid() {
		return carid;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getS_money() {
		return s_money;
	}

	public String getDiscount() {
		return discount;
	}

	public String getIs_use() {
		return is_use;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public String getExp_time() {
		return exp_time;
	}

	public int getIs_overdue() {
		return is_overdue;
	}

	public String getSun_card_level() {
		return sun_card_level;
	}

	public String getSun_card_time() {
		return sun_card_time;
	}

	public String getSun_card_once() {
		return sun_card_once;
	}

	public String getSun_card_max() {
		return sun_card_max;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIs_use(String is_use) {
		this.is_use = is_use;
	}
}
