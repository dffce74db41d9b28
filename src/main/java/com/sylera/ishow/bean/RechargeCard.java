/*
 * Holds ten text fields for one card-based top-up request through getters and setters, with no
 * checks or conversion of any value.
 */
package com.sylera.ishow.bean;

public class RechargeCard {
	
	private String user_id;
	private String user_id2;
	private String cardno;
	private String cardpwd;
	/**
	 * amount and cardmoney are kept as strings, so a caller needing a number must parse them and
	 * handle text that is not numeric.
	 */
	private String amount;
	private String game;
	private String server;
	private String gu;
	private String cardmoney;
	private String auto_pay;
	public String getAmount() {
		return amount;
	}
	public String getAuto_pay() {
		return auto_pay;
	}
	public String getCardmoney() {
		return cardmoney;
	}
	public String getCardno() {
		return cardno;
	}
	public String getCardpwd() {
		return cardpwd;
	}
	public String getGame() {
		return game;
	}
	public String getGu() {
		return gu;
	}
	public String getServer() {
		return server;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAuto_pay(String auto_pay) {
		this.auto_pay = auto_pay;
	}
	public void setCardmoney(String cardmoney) {
		this.cardmoney = cardmoney;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public void setGu(String gu) {
		this.gu = gu;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * The getter and setter for user_id2 come after the others but work the same way; user_id2 and
	 * user_id are separate fields, so setting one leaves the other unchanged.
	 */
	public String getUser_id2() {
		return user_id2;
	}
	public void setUser_id2(String user_id2) {
		this.user_id2 = user_id2;
	}
}
