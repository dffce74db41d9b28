/*
 * Parses a recommendation response away from the callback and reports to the activity's
 * messageHandler: either 1001 carrying the Anchor list, or an empty 1002.
 */
package com.sylera.ishow.ui;

import android.os.Message;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendParseRunnable implements java.lang.Runnable
{
	final RecommendResponseListener parent;
	
	private final JSONObject response;
	
	/*package*/ RecommendParseRunnable(final RecommendResponseListener listener, final JSONObject response)
	{
		this.parent = listener;
		
		this.response = response;
	}
	
	@Override
	public void run()
	{
	
		// 解析数据
		int statusCode = response.optInt("errorcode");
		
		if (statusCode != 1) {
			// A missing errorcode reads as 0, so it also lands here.
			parent.activity.messageHandler.sendEmptyMessage(1002);
		}
		else {
			String json = response.optString("data");
			
			ArrayList<Anchor> list = JsonUtil.parseList(json, Anchor.class);
			
			// 1001 is sent only with at least one anchor; a null or empty parse sends 1002.
			if (list == null || list.isEmpty()) {
				parent.activity.messageHandler.sendEmptyMessage(1002);
			}
			else {
				final Message msg = parent.activity.messageHandler.obtainMessage(1001,
						list);			
				parent.activity.messageHandler.sendMessage(msg);
			}
		}
	}
}
