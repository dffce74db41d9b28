package com.sylera.ishow.service;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.SolnotorMessage;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the generic ArrayList<SolnotorMessage> type for Gson; outer is only
 * held.
 */
class MessageListType extends TypeToken<ArrayList<SolnotorMessage>> {
    final MessageListCallback outer;

    MessageListType(MessageListCallback outer) {
        this.outer = outer;
    }
}
