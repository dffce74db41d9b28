/*
 * Type token for Map<String, Badge> that also holds a reference to its ChatMessageProcessor.
 */
package com.sylera.ishow.Chat;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.Badge;

import java.util.Map;

/**
 * The subclass captures Map<String, Badge>, so Gson can recover the badge map's type at runtime.
 */
class SearchCallback extends TypeToken<Map<String, Badge>> {
	final ChatMessageProcessor owner;

	SearchCallback(ChatMessageProcessor processor) {
		owner = processor;
	}
}
