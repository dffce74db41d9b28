/*
 * A callback for the EMChatManager login started by MainServerCallback. On success it posts
 * ImLoginUiRunnable to the UI thread and stores the IM user's name and password in the app; errors
 * are only logged.
 */
package com.sylera.ishow.ui;

import com.easemob.EMCallBack;
import com.sylera.ishow.bean.ImUser;
import com.sylera.ishow.util.AppLog;

class ImLoginCallback implements EMCallBack {
  final MainServerCallback parent;
  private final ImUser user;

  ImLoginCallback(MainServerCallback parent, ImUser user) {
    this.parent = parent;
    this.user = user;
  }

  @Override
  public void onSuccess() {
    AppLog.error("onSuccess");
    // Only the view refresh is posted with runOnUiThread. The credential saving below runs on
    // whatever thread delivered onSuccess.
    parent.activity.runOnUiThread(new ImLoginUiRunnable(this));
    // 设置ImUser
    parent.activity.app.setUserId(user.getEm_user());
    parent.activity.app.setUserPassword(user.getEm_pwd());
  }

  @Override
  public void onProgress(int progress, String status) {

  }

  @Override
  public void onError(int code, String message) {
    AppLog.error("ee=" + message);
  }
}
