/*
 * Represents one comment on a message, with the commenter, the message and its author, the reply
 * target and a total count, all stored as strings and returned as given. reply_to separates the
 * two levels: a message-level comment versus a reply under a main comment.
 */
package com.sylera.ishow.bean;

/**
 * 消息评论实体类
 *
 */
public class MsgComment {

	/**
	 * cmt_id ======= 评论ID
	 * cmt_user ======= 评论用户id
	 * cmt_user_nickname ======= 评论用户昵称
	 * content ======= 评论内容
	 * ctime ======= 评论时间
	 * msg_id ======= 消息ID
	 * msg_userid ======= 消息发布人id
	 * reply_to ======= 回复用户0 --> 回复消息级别的评论 --> 追加回复用户ID --> 主评论下的回复
	 * to_user ======= 回复用户
	 * to_user_nickname ======= 回复用户昵称
	 */

	private String cmt_id;
	private String cmt_user;
	private String cmt_user_nickname;
	private String content;
	private String ctime;
	private String msg_id;
	private String msg_userid;
	/**
	 * Held as text, so the level check is a string comparison against "0", not a numeric one.
	 */
	private String reply_to;
	private String to_user;
	private String to_user_nickname;
	/**
	 * Kept as a String, so it must be parsed before any arithmetic.
	 */
	private String totalCount;

	public String getCmt_id() {
		return cmt_id;
	}

	public String getCmt_user() {
		return cmt_user;
	}

	public String getCmt_user_nickname() {
		return cmt_user_nickname;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getMsg_userid() {
		return msg_userid;
	}

	public String getReply_to() {
		return reply_to;
	}

	public String getTo_user() {
		return to_user;
	}

	public String getTo_user_nickname() {
		return to_user_nickname;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setCmt_id(String cmt_id) {
		this.cmt_id = cmt_id;
	}

	public void setCmt_user(String cmt_user) {
		this.cmt_user = cmt_user;
	}

	public void setCmt_user_nickname(String cmt_user_nickname) {
		this.cmt_user_nickname = cmt_user_nickname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setMsg_userid(String msg_userid) {
		this.msg_userid = msg_userid;
	}

	public void setReply_to(String reply_to) {
		this.reply_to = reply_to;
	}

	public void setTo_user(String to_user) {
		this.to_user = to_user;
	}

	public void setTo_user_nickname(String to_user_nickname) {
		this.to_user_nickname = to_user_nickname;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
