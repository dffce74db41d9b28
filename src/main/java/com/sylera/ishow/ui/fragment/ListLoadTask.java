/*
 * Loader task for RankFragment. doInBackground turns the rank JSON into a list through the owner's
 * MultiRoomRequest, and onPostExecute replaces the adapter's contents with that list and makes the
 * list visible. A null result leaves the list unchanged.
 */
package com.sylera.ishow.ui.fragment;

import java.util.List;

import org.json.JSONObject;

import com.sylera.ishow.callback.AsyncLoader;
import com.sylera.ishow.request.MultiRoomRequest;

class ListLoadTask implements AsyncLoader {
    final RankFragment owner;

    ListLoadTask(RankFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object doInBackground(Object... params) {
        // params[0] must be a JSONObject, or the cast throws.
        JSONObject jsonobject = (JSONObject) params[0];
        // The MultiRoomRequest is created on first use and stored on the owner, so later loads
        // reuse it.
        if (owner.rankService == null) {
            owner.rankService = new MultiRoomRequest();
        }
        return owner.rankService.parseAnchorList(jsonobject);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onPostExecute(Object obj) {
        if (obj != null) {
            owner.listView.setVisibility(0);
            List list = (List) obj;
            owner.adapter.clear();
            owner.adapter.addAll(list);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
