/*
 * Three display modes that a chat-server error code can map to.
 */
package com.sylera.ishow.Chat;

/**
 * How an error code from the chat server is shown.
 */
enum MessageType {
	TOAST, ALERT, ERROR
}
