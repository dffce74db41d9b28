/*
 * Click listener holding an AnchorHomeFragment; the clicked view is ignored, so any view it is set
 * on triggers a retry.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

/**
 * Forwards retry clicks to onRetryClick, which checks the network before reloading.
 */
class AnchorHomeRetryClickListener implements View.OnClickListener {
  final AnchorHomeFragment fragment;

  AnchorHomeRetryClickListener(AnchorHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.onRetryClick();
  }

}
