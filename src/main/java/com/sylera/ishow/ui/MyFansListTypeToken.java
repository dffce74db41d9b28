/*
 * Gson type token for ArrayList<MyFansBean>, keeping the generic element type available when
 * parsing a fans list.
 */
package com.sylera.ishow.ui;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.MyFansBean;

import java.util.ArrayList;

class MyFansListTypeToken extends TypeToken<ArrayList<MyFansBean>> {
	
	final MyFansListActivity activity;
	
	MyFansListTypeToken(MyFansListActivity activity) {
		this.activity = activity;
	}
	
}
