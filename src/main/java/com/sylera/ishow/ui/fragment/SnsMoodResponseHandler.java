/*
 * Callback for mood-feed requests: it ends the loading UI on success and on error, reports network
 * errors, and otherwise turns the reply's data array into a Result holding ArrayList<SnsMood> for
 * the fragment.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

 class SnsMoodResponseHandler implements RequestCallback {
    final SnsMoodFragment fragment;

     SnsMoodResponseHandler(SnsMoodFragment snsMoodFragment){
            super();
            this.fragment=snsMoodFragment;
      }

     @Override
     public void onError(int requestCode, Exception ex) {
			fragment.finishLoading();
			ToastUtils.showNetworkError(fragment.activity);
		}

		@Override
		public void onPostExecute(int requestCode, JSONObject json) {
			fragment.finishLoading();
			// A null body is treated like a network error, and nothing reaches the fragment.
			if (json == null) {
				ToastUtils.showNetworkError(fragment.activity);
				return;
			}
			Result result = new Result<SnsMood>();
			// errorcode is copied into the Result; onMoodsLoaded acts only on the list.
			int code = json.optInt("errorcode");
			JSONArray array = json.optJSONArray("data");
			ArrayList<SnsMood> moods = new Gson().fromJson(array.toString(), new SnsMoodListTypeToken(this).getType());
			result.setRequestCode(requestCode);
			result.setCode(code);
			result.setObject(moods);
			SnsMoodFragment.accessOnMoodsLoaded(fragment, result);

		}

		@Override
		public void onPreExecute() {

		}
	}
