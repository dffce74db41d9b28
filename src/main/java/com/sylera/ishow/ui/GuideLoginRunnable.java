/*
 * Shows the main activity's login dialog. The dialog is built and configured only when
 * activity.loginDialog is null; later runs reuse the stored instance, so their title and
 * cancelable values have no effect once it exists.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.view.GuideLoginDialog;

class GuideLoginRunnable implements Runnable {
  final MainActivity activity;

  private final String title;
  private final boolean cancelable;

  GuideLoginRunnable(MainActivity activity, String title, boolean cancelable) {
    this.activity = activity;
    this.title = title;
    this.cancelable = cancelable;
  }

  @Override
  public void run() {
    if (null == activity.loginDialog) {
      activity.loginDialog = new GuideLoginDialog(activity, 1);
      activity.loginDialog.setTitleTip(title);
      activity.loginDialog.setOnLoginListener(new GuideLoginListener(this));
      // A true cancelable value makes the dialog impossible to dismiss by touching outside it or
      // by back. The key listener instead routes a released back key to the exit dialog.
      if (cancelable) {
        activity.loginDialog.setOnKeyListener(new GuideKeyListener(this));
        activity.loginDialog.setCanceledOnTouchOutside(false);
        activity.loginDialog.setCancelable(false);
      }
    }
    activity.loginDialog.show();
  }
}
