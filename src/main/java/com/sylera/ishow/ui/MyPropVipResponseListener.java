/*
 * Builds the prop list from a reply. A non-1 errorcode shows the server message. Otherwise the
 * data array becomes WxPropInfo items appended to the list adapter, which is created on first use.
 * Then the no-prop view or the list shows.
 */
package com.sylera.ishow.ui;

import android.text.TextUtils;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MPropListAdapter;
import com.sylera.ishow.bean.WxPropInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPropVipResponseListener implements RequestCallback {

	final MyPropVipActivity activity;
	
	MyPropVipResponseListener(MyPropVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestType, Exception error) {
	}

	@Override
	public void onPostExecute(int requestType, JSONObject response) {
		int errorcode = response.optInt("errorcode");
		if (errorcode != 1) {
			ToastUtils.showToast(activity, response.optString("msg"));
		} else {
			String resultData = response.optString("data");
			// data is read as a string and parsed again; an empty string skips parsing but still
			// reaches the empty check below.
			if (!TextUtils.isEmpty(resultData)) {
				ArrayList<WxPropInfo> infos = new ArrayList<WxPropInfo>();
				try {
					JSONArray data = new JSONArray(resultData);
					for (int i = 0; i < data.length(); i++) {
						WxPropInfo info = new WxPropInfo();
						JSONObject value = data.optJSONObject(i);
						info.setEndDay(value.optString("endDay"));
						info.setPrice(value.optJSONObject("price"));
						info.setIs_use(value.optInt("is_use"));
						info.setType(value.optString("type"));
						if ("vip".equals(info.getType())) {
							info.setInvisible(value.optInt("invisible"));
						}
						infos.add(info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The adapter is created on the first non-empty reply and reused after that, so
				// later replies append rather than replace.
				if (activity.adapter == null) {
					activity.adapter = new MPropListAdapter(activity);
					activity.adapter.setLoading(activity.loading);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.appendToList(infos);
			}
			if (activity.adapter == null || activity.adapter.isEmpty()) {
				activity.showNoDataView(activity.getStr(R.string.have_no_prop));
			} else {
				activity.hidenLoadView();
			}
		}
	}

	@Override
	public void onPreExecute() {

	}

}
