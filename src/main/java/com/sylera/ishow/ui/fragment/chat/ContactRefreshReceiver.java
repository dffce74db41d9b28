/*
 * Reloads a ConversationHistoryFragment when an "ACTION_REFRESH_CONTACT" broadcast arrives.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactRefreshReceiver extends BroadcastReceiver {
    final ConversationHistoryFragment fragment;

    ContactRefreshReceiver(ConversationHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The action is checked again here, so other intents delivered to this receiver are
        // ignored.
        if("ACTION_REFRESH_CONTACT".equals(intent.getAction())) {
            fragment.refreshContacts();
        }
    }
}
