/*
 * First stage of a record-list reply: it ends the pull animation and hands a non-null body to
 * SongRecordResultParser through ApiClient.
 */
package com.sylera.ishow.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

//请求点歌list
class SongListResponseHandler implements RequestCallback{
	final GuessSongFragment fragment;

SongListResponseHandler(GuessSongFragment guesssongfragment){
	super();
	fragment=guesssongfragment;
}

		@Override
		public void onError(int requestCode, Exception ex) {
			// Undoes the page advance of a failed pull-up, so the next pull asks for the same
			// page; e.g. if page 3 fails, page drops to 2 and the next pull requests 3 again.
			if (fragment.page > 1) {
				fragment.page -= 1;
			}
			fragment.listView.onRefreshComplete();
		}

		@Override
		public void onPostExecute(int requestCode, JSONObject json) {
			// After a reload, pull-up is allowed again in case a short page had turned it off.
			if (fragment.refreshing) {
				fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);

			}
			fragment.listView.onRefreshComplete();
			if(json!=null){
			    GuessSongFragment.accessSendRequest(fragment, json);
			}
		}

		@Override
		public void onPreExecute() {

		}
	}
