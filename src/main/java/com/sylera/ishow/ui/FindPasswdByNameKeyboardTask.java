package com.sylera.ishow.ui;

/**
 * Runnable that opens the soft keyboard on userNameEt when run, so it can be posted instead of
 * called directly.
 */
class FindPasswdByNameKeyboardTask implements Runnable {
    final FindPasswdByNameActivity activity;

    FindPasswdByNameKeyboardTask(FindPasswdByNameActivity findpasswdbynameactivity) {
        activity = findpasswdbynameactivity;
    }

    @Override
    public void run() {
        activity.showSoftkeyboard(activity.userNameEt);
    }
}
