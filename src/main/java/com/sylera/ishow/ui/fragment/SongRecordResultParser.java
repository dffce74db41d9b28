/*
 * Second stage of a record-list reply: doInBackground turns the JSON into a List<GuessSongBean>,
 * and onPostExecute puts it into the fragment's adapter, replacing it on reload and appending on
 * load-more.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.adapter.GuessSongRecordAdapter;
import com.sylera.ishow.bean.GuessSongBean;
import com.sylera.ishow.callback.AsyncLoader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析猜词数据
class SongRecordResultParser implements AsyncLoader {
    final GuessSongFragment fragment;
    SongRecordResultParser(GuessSongFragment guesssongfragment){
    	super();
    	fragment=guesssongfragment;
    }
		@Override
		public Object doInBackground(Object... objects) {

			JSONObject json = (JSONObject)objects[0];
			try {
				Integer statusCode = Integer.valueOf(json.getInt("errorcode"));
				List<GuessSongBean> result =null;
				// Only errorcode 1 yields a list; any other code, or a missing field that throws
				// JSONException, yields null.
				if (statusCode.intValue() == 1) {
					JSONArray jsonArray = json.getJSONArray("data");
					Type t = new  GuessSongListTypeToken(this).getType();
					result = new Gson().fromJson(jsonArray.toString(), t);
				}
			    return result;
			}catch(JSONException e){
				return null;
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onError(Exception ex) {
		}

		@Override
		public void onPostExecute(Object result) {
			// A null result leaves the list as it is.
			if(result!=null){
				List<GuessSongBean> list=(List<GuessSongBean>) result;
				// The first successful reply creates the adapter whatever refreshing is; later
				// replies reuse it.
				if (fragment.recordAdapter ==null) {
					fragment.recordAdapter = new GuessSongRecordAdapter(fragment.getActivity(), list);
				    fragment.listView.setAdapter(fragment.recordAdapter);
				} else {
					if (fragment.refreshing) {
						fragment.recordAdapter.setDataSource(list);
						fragment.recordAdapter.notifyDataSetChanged();
					} else {
						fragment.recordAdapter.getDataSource().addAll(list);
						fragment.recordAdapter.notifyDataSetChanged();
						//直接没有更多
						if (list.size() < 25) {
							// A load-more page with fewer than 25 items is taken as the last and
							// turns pull-up off; e.g. 10 items on page 3 leaves only pull-down,
							// until a reload turns pull-up back on.
							fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
				}
			}

		}

	}
