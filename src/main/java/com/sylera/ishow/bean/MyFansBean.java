/*
 * Holds one entry of the fans and follow list: nickname, audience and anchor grades, collect and
 * live flags, a self flag, room image and id, user id and audience count. getNickname filters the
 * stored value through MiscUtils.removeSpecialChars, so the text read back can differ from what
 * was set. All other accessors store and return values unchanged.
 */
package com.sylera.ishow.bean;

import com.sylera.ishow.util.MiscUtils;

/**
 * 粉丝关注
 */
public class MyFansBean
{
	/**
	 * Starts as an empty string, so getNickname filters "" rather than null when the name was
	 * never set; setNickname(null) still stores null.
	 */
	private String nickname = "";
	private int grade_in; // 观众等级
	private int grade_out; // 主播等级
	private int is_collect; // 是否收藏
	private int is_live; // 是否直播
	private int is_zb; // 判断主播是否为自己 0否 1是
	private String room_img; // 粉丝关注列表头像 用户头像
	private String roomid; // 房间ID
	private String user_id;
	private int user_num; // 观众数量

	public int getGrade_in()
	{
		return grade_in;
	}

	public int getGrade_out()
	{
		return grade_out;
	}
	public int getIs_collect()
	{
		return is_collect;
	}

	public int getIs_live()
	{
		return is_live;
	}

	public int getIs_zb()
	{
		return is_zb;
	}

	public String getNickname()
	{
		return MiscUtils.removeSpecialChars(nickname);
	}

	public String getRoom_img()
	{
		return room_img;
	}

	public String getRoomid()
	{
		return roomid;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public int getUser_num()
	{
		return user_num;
	}

	public void setGrade_in(int grade_in)
	{
		this.grade_in = grade_in;
	}

	public void setGrade_out(int grade_out)
	{
		this.grade_out = grade_out;
	}
	public void setIs_collect(int is_collect)
	{
		this.is_collect = is_collect;
	}

	public void setIs_live(int is_live)
	{
		this.is_live = is_live;
	}

	public void setIs_zb(int is_zb)
	{
		this.is_zb = is_zb;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setRoom_img(String room_img)
	{
		this.room_img = room_img;
	}

	public void setRoomid(String roomid)
	{
		this.roomid = roomid;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setUser_num(int user_num)
	{
		this.user_num = user_num;
	}

}
