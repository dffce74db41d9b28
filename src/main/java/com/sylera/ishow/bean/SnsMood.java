/*
 * Holds one social feed post: author and message ids, text, media links and counts, plus the
 * adapter and list views that show it on screen. Counters and flags are plain ints, replies sit in
 * a list that starts empty, and the three view references are transient so only the data part
 * survives serialization. Fields are declared in several places between the methods, which Java
 * allows. Callers fill it through setters and read it back through getters; nothing here computes
 * or checks a value.
 */
package com.sylera.ishow.bean;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

public class SnsMood implements Serializable {

	private int status;
	private int is_like;
	private int type;
	private int subtype;
	private int forward_count;
	private int cmt_count;
	private int like_count;
	private int cnt_count;
	/**
	 * isHot and flower_num are set to 0 explicitly, matching the int default; isHot has two getter
	 * names and two setter names.
	 */
	private int isHot = 0;
	private int flower_num = 0;
	/** Author is live (1) / followed by the user (1); read by the older AnchorInfoActivity only. */
	private int ishow;
	/**
	 * is_focus has a getter but no setter, so it stays 0 unless something writes the field
	 * directly, for example Java deserialization.
	 */
	private int is_focus;
	private String msgid;
	private String user_id;
	private String photo;
	private String msg_id;
	private String nickname;
	private String video;
	private boolean isShowCmt;
	/**
	 * mAdapter, cmtlist and listView are all transient, so each comes back null after an instance
	 * is deserialized and must be set again.
	 */
	private transient BaseAdapter mAdapter;

	public int getCmt_count() {
		return cmt_count;
	}

	public ListView getCmtlist() {
		return cmtlist;
	}

	public int getCnt_count() {
		return cnt_count;
	}

	public String getCtime() {
		return ctime;
	}

	public int getFlower_num() {
		return flower_num;
	}

	public int getForward_count() {
		return forward_count;
	}

	public String getImg() {
		return img;
	}

	/**
	 * Returns the same field as getIsHot; despite the boolean-style name, the result is an int.
	 */
	public int isHot() {
		return isHot;
	}

	public boolean isShowCmt() {
		return isShowCmt;
	}

	public int getIs_like() {
		return is_like;
	}

	public int getLike_count() {
		return like_count;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * msgReplys starts as an empty list, so its getter returns null only after setMsgReplys(null);
	 * it is serialized with the post, so its MsgComment elements must be serializable.
	 */
	private ArrayList<MsgComment> msgReplys = new ArrayList<MsgComment>();

	public ArrayList<MsgComment> getMsgReplys() {
		return msgReplys;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRoomid() {
		return roomid;
	}

	public int getStatus() {
		return status;
	}

	public int getSubtype() {
		return subtype;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getVideo() {
		return video;
	}

	public String getVideo_title() {
		return video_title;
	}

	/**
	 * ctime, text and img are declared after the getters that read them; Java lets methods use
	 * fields declared further down.
	 */
	private String ctime;
	private String text;

	private String img;

	public BaseAdapter getmAdapter() {
		return mAdapter;
	}

	public int getIsHot() {
		return isHot;
	}

	private String roomid;

	public void setCmt_count(int cmt_count) {
		this.cmt_count = cmt_count;
	}

	public void setCmtlist(ListView cmtlist) {
		this.cmtlist = cmtlist;
	}

	private transient ListView cmtlist;

	public void setCnt_count(int cnt_count) {
		this.cnt_count = cnt_count;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setFlower_num(int flower_num) {
		this.flower_num = flower_num;
	}

	public void setForward_count(int forward_count) {
		this.forward_count = forward_count;
	}

	/**
	 * setHot and setIsHot both write isHot, so whichever is called last decides the value.
	 */
	public void setHot(int isHot) {
		this.isHot = isHot;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setMsgReplys(ArrayList<MsgComment> msgReplys) {
		this.msgReplys = msgReplys;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	/**
	 * isShowCmt is not transient, unlike the view references, so its value survives serialization.
	 */
	public void setShowCmt(boolean isShowCmt) {
		this.isShowCmt = isShowCmt;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public void setmAdapter(BaseAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	private transient ListView listView;
	private String video_title;

	/**
	 * Adds nothing beyond the field initializers: counters are 0, strings null and msgReplys an
	 * empty list.
	 */
	public SnsMood() {

	}


	public int getIshow() {
		return ishow;
	}

	public int getIs_focus() {
		return is_focus;
	}
}
