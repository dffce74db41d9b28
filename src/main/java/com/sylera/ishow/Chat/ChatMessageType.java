/*
 * Integer codes for the chat line kinds passed to showMessage; TYPE_PUBLIC_CHAT and TYPE_SYSTEM
 * share their values with CHAT and SYSTEM, so a switch cannot list both of a pair.
 */
package com.sylera.ishow.Chat;

/**
 * Kinds of chat lines passed to ChatListener.showMessage.
 */
public final class ChatMessageType {
	public static final int CHAT = 0;
	public static final int GIFT = 1;
	public static final int WELCOME = 2;
	public static final int SONG = 3;
	public static final int SONG_CHANGE = 4;
	public static final int MUTE = 5;
	public static final int SYSTEM = 6;
	public static final int MIC = 7;
	public static final int NOTICE = 8;
	public static final int TYPE_PUBLIC_CHAT = CHAT;
	public static final int TYPE_SYSTEM = SYSTEM;

	private ChatMessageType() {
	}
}
