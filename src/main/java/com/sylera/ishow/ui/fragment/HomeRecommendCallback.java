/*
 * Parses a recommendation JSON reply for AnchorHomeFragment and shows it: doInBackground expects
 * the JSONObject as its first parameter and parses it with the fragment's homeApi, and
 * onPostExecute casts the returned value to a Result and passes its object to showRecommend.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.HomeReCommend;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.AsyncLoader;

import org.json.JSONObject;

class HomeRecommendCallback implements AsyncLoader {
  final AnchorHomeFragment fragment;

  HomeRecommendCallback(AnchorHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPreExecute() {}

  @Override
  public void onError(Exception e) {}

  @Override
  public void onPostExecute(Object data) {
    Result<HomeReCommend> result = (Result<HomeReCommend>) data;
    fragment.showRecommend(result.getObject());
  }

  @Override
  public Object doInBackground(Object... params) {
    JSONObject json = (JSONObject) params[0];
    return fragment.homeApi.parseRecommend(json);
  }
}
