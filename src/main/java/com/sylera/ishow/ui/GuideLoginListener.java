/*
 * After a LOGIN_NORMAL, LOGIN_WEBO or LOGIN_QQ login succeeds, this closes the main activity's
 * login dialog, reloads user state with 1 and starts the message service with true. Any other
 * login type is ignored.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.request.LoginType;

class GuideLoginListener implements LoginListener {
  final GuideLoginRunnable parent;

  GuideLoginListener(GuideLoginRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onLoginSuccess(LoginType type) {
    switch (type) {
    case LOGIN_NORMAL:
    case LOGIN_WEBO:
    case LOGIN_QQ:
      parent.activity.dismissLoginDialog();
      parent.activity.reloadUserState(1);
      parent.activity.startMessageService(true);
      break;
    default:
      break;
    }
  }
}
