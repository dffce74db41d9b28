/*
 * Callback that ChatMainFragment.notifyListener invokes whenever the conversation list changes.
 */
package com.sylera.ishow.ui.fragment.chat;

public interface ConversationReloadListener {
	void reload();
}
