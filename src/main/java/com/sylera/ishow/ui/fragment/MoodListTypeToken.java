/*
 * A TypeToken subclass that carries ArrayList<SnsMood>, so Gson can parse the data array into that
 * list type.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.SnsMood;

import java.util.ArrayList;

class MoodListTypeToken extends TypeToken<ArrayList<SnsMood>> {
final MoodListCallback callback;
	
	MoodListTypeToken(MoodListCallback MoodListCallback) {
		this.callback = MoodListCallback;
	}
}
