/*
 * Holds the outcome of joining a live room as a plain mutable bean: host and port, the anchor and
 * sub-anchor, the join permission, notice texts, counters, switches, a garden and red-packet info,
 * and raw JSON for chat and voting. Every field starts at its Java default (null, 0 or false) and
 * is filled only through the setters, so callers must null-check references before use. Each
 * getter returns the stored object itself, so changing a returned list or JSONObject changes this
 * result too.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class JoinRoomResult implements Serializable {
	
	/**
	 * Fixed serialization id, so the serialized form is tied to this value rather than to one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = -3835576946364947942L;
	private String host;
    private int port;
    private int dp;
    private String dh;
    private JSONObject chatDoJson;
    private Anchor anchor;
    private SubAnchor subAnchor;
    private String u;
    /**
     * The accessors are isCanJoin() and setCanJoin(), so bean-style tools see this as a property
     * named canJoin.
     */
    private boolean isCanJoin;
    private String privateInfo;
    /**
     * Null until setPublicInfos is called; the getter hands out this same list, not a copy.
     */
    private ArrayList<String> publicInfos;
    private Garden garden;
    private int count;
    private int time;
    private String e;
    private int switch_login;
    private int switch_viproom;
    private int level;
    private int sunInterval;
    private String msg;
	
    /** 直播间公告开关 */
	private int live_notice;
	/** 红包信息 */
    private RedPaperInfo redPaperInfo;
    /**
     * Raw vote data kept as an unparsed JSONObject; it does not appear in toString.
     */
    private JSONObject voteJson;
    
    
	public Anchor getAnchor() {
		return anchor;
	}
	public JSONObject getChatDoJson() {
		return chatDoJson;
	}
	public int getCount() {
		return count;
	}
	public String getDh() {
		return dh;
	}
	public int getDp() {
		return dp;
	}
	public String getE() {
		return e;
	}
	public Garden getGarden() {
		return garden;
	}
	public String getHost() {
		return host;
	}
	public int getLevel() {
		return level;
	}
	public int getLive_notice() {
		return live_notice;
	}
	public String getMsg() {
		return msg;
	}
	public int getPort() {
		return port;
	}
	public String getPrivateInfo() {
		return privateInfo;
	}
	public ArrayList<String> getPublicInfos() {
		return publicInfos;
	}
	public RedPaperInfo getRedPaperInfo() {
		return redPaperInfo;
	}
	public SubAnchor getSubAnchor() {
		return subAnchor;
	}
	public int getSunInterval() {
		return sunInterval;
	}
	public int getSwitch_login() {
		return switch_login;
	}
	public int getSwitch_viproom() {
		return switch_viproom;
	}
	public int getTime() {
		return time;
	}
	public String getU() {
		return u;
	}
	public JSONObject getVoteJson() {
		return voteJson;
	}
	public boolean isCanJoin() {
		return isCanJoin;
	}
	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
	public void setCanJoin(boolean isCanJoin) {
		this.isCanJoin = isCanJoin;
	}
	public void setChatDoJson(JSONObject chatDoJson) {
		this.chatDoJson = chatDoJson;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public void setDp(int dp) {
		this.dp = dp;
	}
	public void setE(String e) {
		this.e = e;
	}
	public void setGarden(Garden garden) {
		this.garden = garden;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLive_notice(int live_notice) {
		this.live_notice = live_notice;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setPrivateInfo(String privateInfo) {
		this.privateInfo = privateInfo;
	}
	public void setPublicInfos(ArrayList<String> publicInfos) {
		this.publicInfos = publicInfos;
	}
	public void setRedPaperInfo(RedPaperInfo redPaperInfo) {
		this.redPaperInfo = redPaperInfo;
	}
	public void setSubAnchor(SubAnchor subAnchor) {
		this.subAnchor = subAnchor;
	}
	public void setSunInterval(int sunInterval) {
		this.sunInterval = sunInterval;
	}
	public void setSwitch_login(int switch_login) {
		this.switch_login = switch_login;
	}
	public void setSwitch_viproom(int switch_viproom) {
		this.switch_viproom = switch_viproom;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setU(String u) {
		this.u = u;
	}
	public void setVoteJson(JSONObject voteJson) {
		this.voteJson = voteJson;
	}
	/**
	 * Prints only host, port, chatDoJson, isCanJoin, u, publicInfos, privateInfo, count,
	 * live_notice, e, switch_login, switch_viproom, msg and anchor; dp, dh, subAnchor, garden,
	 * time, level, sunInterval, redPaperInfo and voteJson are left out, so a log line does not
	 * show them.
	 */
	@Override
	public String toString() {
		return "JoinRoomResult [host=" + host + ", port=" + port + ", chatDoJson=" + chatDoJson + ", isCanJoin="
				+ isCanJoin + ", u=" + u + ", publicInfos=" + publicInfos + ", privateInfo=" + privateInfo + ", count="
				+ count + ", live_notice=" + live_notice + ", e=" + e + ", switch_login=" + switch_login
				+ ", switch_viproom=" + switch_viproom + ", msg=" + msg + ", anchor=" + anchor + "]";
	}
    
}
