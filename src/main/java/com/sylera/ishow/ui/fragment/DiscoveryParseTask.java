/*
 * Background loader that turns a discovery response into the rows of the discovery list.
 * doInBackground builds them in a fixed order: the top entries marked as story rows, one NEMU row,
 * one MORE row, one IMG row with all photos when any were parsed, then one BLANK row. While
 * parsing it also replaces the fragment's albumList and gives the adapter the first photo's id.
 * onPostExecute hides loading and, when rows were built and the adapter exists, replaces the
 * adapter's data.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.Gson;
import com.sylera.ishow.bean.DiscoveryBean;
import com.sylera.ishow.bean.DiscoveryBean.ITEM_TYPE;
import com.sylera.ishow.callback.AsyncLoader;
import com.sylera.ishow.request.PhotoMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DiscoveryParseTask implements AsyncLoader {
    final DiscoveryFragment owner;

    DiscoveryParseTask(DiscoveryFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object doInBackground(Object... objects) {
        // The first argument must be the response JSONObject.
        JSONObject jsonObject = (JSONObject) objects[0];
        try {
            // Only errorcode 1 builds rows; other codes return null, and exceptions from missing
            // keys or bad JSON are swallowed and also end in null.
            if (Integer.valueOf(jsonObject.getInt("errorcode")) == 1) {
                List<DiscoveryBean> listData = new ArrayList<DiscoveryBean>();
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray dataArrayTop = data.getJSONArray("top");
                JSONArray dataArrayPhoto = data.getJSONArray("photo");
                Type type = new DiscoveryListTypeToken(this).getType();
                Gson gson = new Gson();
                List<DiscoveryBean> mTopList = gson.fromJson(dataArrayTop.toString(), type);

                // Example: 3 top entries and 5 photos give 3 story rows, NEMU, MORE, one IMG row
                // holding 5 photos and BLANK, 7 rows in all; with no top entries the list starts
                // at NEMU.
                if (mTopList != null && mTopList.size() > 0) {
                    for (DiscoveryBean bean : mTopList) {
                        bean.setmType(ITEM_TYPE.ITEM_TYPE_STORY);
                    }
                    listData.addAll(mTopList);
                }
                DiscoveryBean nemuBean = new DiscoveryBean();
                nemuBean.setmType(ITEM_TYPE.ITEM_TYPE_NEMU);
                listData.add(nemuBean);
                DiscoveryBean imgBean = new DiscoveryBean();
                imgBean.setmType(ITEM_TYPE.ITEM_TYPE_MORE);
                listData.add(imgBean);
                Type photoType = new ImageListTypeToken(this).getType();
                // Replaces the fragment's albumList on every successful parse, even when the array
                // is empty.
                owner.albumList = gson.fromJson(dataArrayPhoto.toString(), photoType);
                if (owner.albumList != null && owner.albumList.size() > 0) {
                    owner.adapter.setmFistImgId(owner.albumList.get(0).getMsgId());
                    DiscoveryBean imageBean = new DiscoveryBean();
                    imageBean.setmType(ITEM_TYPE.ITEM_TYPE_IMG);
                    imageBean.mImgBean = new ArrayList<PhotoMessage>();
                    for (PhotoMessage image : owner.albumList) {
                        imageBean.mImgBean.add(image);
                    }
                    listData.add(imageBean);
                }
                DiscoveryBean blankBean = new DiscoveryBean();
                blankBean.setmType(ITEM_TYPE.ITEM_TYPE_BLANK);
                listData.add(blankBean);
                return listData;
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onPostExecute(Object object) {
        // Loading is hidden even on a null result, which leaves the current rows unchanged.
        owner.hideLoading();
        if (object != null) {
            List<DiscoveryBean> mList = (List<DiscoveryBean>) object;
            if (owner.adapter != null) {
                owner.adapter.setdataSource(mList);
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
