/*
 * Loads story list pages: doInBackground parses the response's data array into DiscoveryBean
 * objects with Gson. onPostExecute hides the loading view, then either creates the adapter or uses
 * the activity's pageCount, set by the pull listener, to replace or extend the adapter's data.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.adapter.StoryListAdapter;
import com.sylera.ishow.bean.DiscoveryBean;
import com.sylera.ishow.callback.AsyncLoader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class StoryLoadTask implements AsyncLoader
{
	final StoryActivity activity;
	
	/*package*/ StoryLoadTask(StoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute()
	{
	
	}
	
	@Override
	public Object doInBackground(Object... params)
	{
		
		JSONObject response = (JSONObject) params[0];
		List<DiscoveryBean> data = null;
		try {
			// An errorcode other than 1, a missing key or a parse failure leaves data null, so
			// onPostExecute only hides the loading view.
			int state = Integer.valueOf(response.getInt("errorcode"));
			
			if (state == 1) {
				Type type = new StoryListTypeToken(this).getType();
				com.google.gson.Gson gson = new com.google.gson.Gson();
				data = (List<DiscoveryBean>) gson.fromJson(response.getJSONArray("data").toString(), type);
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	@Override
	public void onError(Exception exception)
	{
	
	}
	
	@Override
	public void onPostExecute(Object result)
	{
		activity.hideLoading();
		if (result != null) {
			List<DiscoveryBean> data = (List<DiscoveryBean>) result;
			if (activity.adapter == null) {
				activity.adapter = new StoryListAdapter(activity, data);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.onRefreshComplete();
			} else {
				activity.page++;
				if (activity.pageCount == 0) {// 刷新
					activity.adapter.setDataSource(data);
					activity.listView.onRefreshComplete();
				} else if (activity.pageCount == 1) {// 加载更多
					// Fewer than 20 items is taken as the last page: with 12 items the mode
					// becomes PULL_FROM_START, so pulling up stays off until a pull-down restores
					// BOTH.
					if (data.size() < 20) {
						// 加载快到尾页的处理方式
						activity.listView.onRefreshComplete();
						activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						activity.listView.onRefreshComplete();
					}
					activity.adapter.addDataSource(data);
				}
			}
		}
	}
}
