package com.sylera.ishow.bean;

import java.util.ArrayList;

/**
 * Describes a mic-link state: mic, the nickname and user_id, and a list of MicUserInfo entries.
 */
public class MicInfo {
	// 谁在连麦
	private int mic;
	// 昵称
	private String nickname;
	// id
	private String user_id;
	// 数组
	private ArrayList<MicUserInfo> video_list = new ArrayList<MicUserInfo>();

	public int getMic() {
		return mic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * The list is created empty, so this is non-null unless setVideo_list stored null; edits to it
	 * change this object.
	 */
	public ArrayList<MicUserInfo> getVideo_list() {
		return video_list;
	}

	public void setMic(int mic) {
		this.mic = mic;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setVideo_list(ArrayList<MicUserInfo> video_list) {
		this.video_list = video_list;
	}

}
