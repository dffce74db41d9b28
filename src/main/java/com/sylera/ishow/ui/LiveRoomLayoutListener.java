package com.sylera.ishow.ui;

import android.view.ViewTreeObserver;

/**
 * Infers whether the keyboard is showing from the layout height on every global layout pass.
 */
class LiveRoomLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final LiveRoomActivity activity;

    LiveRoomLayoutListener(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void onGlobalLayout() {
        // Does nothing while any fragment is on the back stack.
        int i = activity.getSupportFragmentManager().getBackStackEntryCount();
        if (i != 0) {
            return;
        }
        // a height difference of at most 100 px means the soft keyboard is closed
        if (activity.mainLayout.getRootView().getHeight() - activity.mainLayout.getHeight() <= 100 && !activity.isExpressionShowing())
        {
            if (!activity.isPanelShowing())
            {
                activity.videoFragment.hideKeyboardFragment();
                activity.chatRoomFragment.showFlowerGift();
            }
        } else
        {
            // Reached when the height gap exceeds 100 px or the expression view is showing; both
            // count as keyboard shown. Showing the chat overlay lays out again, so only once.
            if (!activity.videoFragment.isKeyboardVisible()) {
                activity.videoFragment.toggleKeyboard(activity.chatRoomFragment.isPrivateChat());
            }
            activity.chatRoomFragment.showChatInput();
        }
    }
}
