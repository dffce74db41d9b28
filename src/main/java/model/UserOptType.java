/*
 * Lists six actions offered on a viewer, each pairing a Chinese label with a drawable resource id;
 * OptList holds all six in declaration order.
 */
package model;

import com.sylera.ishow.R;

import java.util.ArrayList;

public enum UserOptType {

	/**
	 * 送Ta礼物
	 */
	SEND_GIFT("送Ta礼物", R.drawable.viewer_said_gift),

	/**
	 * 对Ta公开说
	 */
	TALK_PUBLIC("对Ta公开说", R.drawable.viewer_said_public),

	/**
	 * 对Ta悄悄说
	 */
	TALK_PRIVATE("对Ta悄悄说", R.drawable.viewer_said_private),

	/**
	 * 踢出房间
	 */
	KICK_OUT("踢出房间", R.drawable.viewer_kicked_room),

	/**
	 * 开启禁言
	 */
	SILENCE("开启禁言", R.drawable.viewer_prohibit),

	/**
	 * 解除禁言
	 */
	UNSILENCE("解除禁言", R.drawable.viewer_relief);

	private String tex;

	private int drawble;
	
	/**
	 * A public mutable list filled once in the static block, so any edit to it is seen by every
	 * reader.
	 */
	public static ArrayList<UserOptType> OptList=new ArrayList<UserOptType>();
	static{
		OptList.add(SEND_GIFT);
		OptList.add(TALK_PUBLIC);
		OptList.add(TALK_PRIVATE);
		OptList.add(KICK_OUT);
		OptList.add(SILENCE);
		OptList.add(UNSILENCE);
	}

	private UserOptType(String tex, int drawble) {
		this.drawble = drawble;
		this.tex = tex;
	}

	public int getDrawble() {
		return drawble;
	}

	public String getTex() {
		return tex;
	}

	/**
	 * Setters change the shared enum constant, so the change is seen by every use of that
	 * constant.
	 */
	public void setDrawble(int drawble) {
		this.drawble = drawble;
	}

	public void setTex(String tex) {
		this.tex = tex;
	}
}
