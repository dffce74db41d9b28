package com.sylera.ishow.ui.fragment;

import android.view.View;

/**
 * Forwards retry clicks to onRetryClick, which checks the network before reloading.
 */
class RetryClickListener3 implements View.OnClickListener {
  final AnchorHomeFragment fragment;

  RetryClickListener3(AnchorHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.onRetryClick();
  }

}
