/*
 * A key listener for the guide login dialog that sends a released back key to the main activity's
 * exit dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GuideKeyListener implements DialogInterface.OnKeyListener {
  final GuideLoginRunnable parent;

  GuideKeyListener(GuideLoginRunnable parent) {
    this.parent = parent;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      parent.activity.showExitDialog();
    }
    // Returning true for every key marks all of them handled, so the dialog itself never reacts to
    // back or any other key.
    return true;
  }
}
