/*
 * A read-only triple of action type, action target and linked keyword, all strings; the caller
 * decides how each action type is handled.
 */
package com.sylera.ishow.bean;

/**
 * One clickable action of a system message: its type (login, register, room, webview, shop,
 * pay…), the action's target (a room id or a URL) and the keyword the message links.
 */
public class SysMsgAction {

	private String action_type;
	private String action;
	private String keyword;

	public String getAction_type() {
		return action_type;
	}

	public String getAction() {
		return action;
	}

	public String getKeyword() {
		return keyword;
	}
}
