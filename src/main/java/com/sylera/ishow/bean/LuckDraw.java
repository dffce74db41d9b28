/*
 * Carries one lucky-draw record: the draw time, nickname and prize name plus rid, type, submit and
 * luckPrize, each stored and returned unchanged with no checks.
 */
package com.sylera.ishow.bean;

public class LuckDraw{
	/**抽奖时间**/
	private String dtime;
    private String rid;
    private int type;
    private int submit;
    private String luckPrize;
    /**昵称**/
	private String nickname;
    /**奖品名称**/
    private String awards;
	public String getAwards() {
		return awards;
	}
	public String getDtime() {
		return dtime;
	}
	public String getLuckPrize() {
		return luckPrize;
	}
	public String getNickname() {
		return nickname;
	}
	public String getRid() {
		return rid;
	}
	public int getSubmit() {
		return submit;
	}
	public int getType() {
		return type;
	}
	public void setAwards(String awards) {
		this.awards = awards;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public void setLuckPrize(String luckPrize) {
		this.luckPrize = luckPrize;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setSubmit(int submit) {
		this.submit = submit;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Prints all seven fields, so one log line shows the whole record; unset strings appear as
	 * null.
	 */
	@Override
	public String toString() {
		return "LuckDraw [dtime=" + dtime + ", rid=" + rid + ", type=" + type + ", submit=" + submit + ", luckPrize="
				+ luckPrize + ", nickname=" + nickname + ", awards=" + awards + "]";
	}
    
}
