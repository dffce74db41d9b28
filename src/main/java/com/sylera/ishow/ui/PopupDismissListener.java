package com.sylera.ishow.ui;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final LiveRoomActivity activity;

    PopupDismissListener(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void onDismiss() {
        // videoFragment must be non-null whenever this popup can be dismissed.
        activity.videoFragment.onPopupDismissed();
    }
}
