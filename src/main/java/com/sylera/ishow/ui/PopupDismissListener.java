package com.sylera.ishow.ui;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final LiveRoomActivity activity;

    PopupDismissListener(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void onDismiss() {
        // The gift panel showed the keyboard fragment; its dismissal hides it again.
        activity.videoFragment.hideKeyboardFragment();
    }
}
