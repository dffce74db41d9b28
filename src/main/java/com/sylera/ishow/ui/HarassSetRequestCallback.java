/*
 * Callback shared by the harass setting requests, which are told apart by request code. Code 1 is
 * the switch change, and harassToggle is flipped back when it fails. Code 3 returns ImPwdInfo.
 * Code 2 finishes the activity on success. A progress dialog is shown before each request and
 * dismissed on every outcome.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.bean.ImPwdInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class HarassSetRequestCallback implements RequestCallback {
    final HarassSetActivity activity;

    HarassSetRequestCallback(HarassSetActivity harasssetactivity) {
        activity = harasssetactivity;
    }

    @Override
    public void onError(int i, Exception exception) {
        // Dismissed first, so the progress dialog never outlives a failed request.
        DialogUtil.dismissProgress();
        ToastUtils.showToast(activity, "\u7f51\u7edc\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        // On a network error of the switch request (i == 1), the switch is flipped back.
        if(i == 1) {
            activity.toggleHarassSwitch();
        }
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        DialogUtil.dismissProgress();
        JSONObject data = jsonobject.optJSONObject("data");
        // The outer errorcode is the request result. For codes 1 and 2 the inner data.code gives
        // the result of the change itself.
        if(jsonobject.optInt("errorcode") != 1) {
            String msg =  jsonobject.optString("msg");
            ToastUtils.showToast(activity, msg);
        }else {
            if(i == 3) {
                ImPwdInfo imPwdInfo = JsonUtil.parseObject(data.toString(), ImPwdInfo.class);
                if(imPwdInfo != null) {
                    // One entry per count in gift_num_arr, all sharing the single gift_info for
                    // price, url and name. For example, counts {1, 10} give two entries for the
                    // same gift. Entries are appended without clearing giftList, so a second load
                    // adds to the earlier ones.
                    int giftArr[] = imPwdInfo.getGift_num_arr();
                    for(int k = 0; k < giftArr.length; k++) {
                        GiftFlowerBean giftFlowerBean = new GiftFlowerBean();
                        int giftNum = giftArr[k];

                        Gift gift = imPwdInfo.getGift_info();
                        giftFlowerBean.setNum(giftNum);
                        giftFlowerBean.setFlower_price(gift.getDou());
                        giftFlowerBean.setUrl(gift.getUrl());
                        giftFlowerBean.setgName(gift.getGname());

                        activity.giftList.add(giftFlowerBean);
                    }
                    // Called only after giftList is filled, so the activity sees the full list.
                    activity.onImPwdInfoLoaded(imPwdInfo);
                }
            }else {
                // data.code 1 means the change was accepted; anything else toasts data.msg below.
                if(data.optInt("code") == 1) {
                    switch(i) {
                    case 1:
                        ToastUtils.showToast(activity, "\u8bbe\u7f6e\u6210\u529f");
                        // The dependent controls follow the switch's current checked state:
                        // enabled when it is on, disabled when it is off.
                        boolean flag = activity.harassToggle.isChecked();
                        activity.passwordEdit.setEnabled(flag);
                        activity.sureButton.setEnabled(flag);
                        activity.giftCheckBox.setEnabled(flag);
                        activity.flowerButton.setEnabled(flag);
                        break;

                    case 2:
                        ToastUtils.showToast(activity, "\u8bbe\u7f6e\u6210\u529f");
                        // Code 2 leaves the screen only once the server confirms.
                        activity.finish();
                        break;
                    }
                }else {
                    String msg = data.optString("msg");
                    ToastUtils.showToast(activity, msg);
                    switch(i) {
                    case 1:
                        // the switch change failed, so put it back
                        activity.toggleHarassSwitch();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        DialogUtil.showProgress(activity, "\u8bf7\u7a0d\u540e...", false);
    }
}
