/*
 * Refreshes the live room's data after a normal, Weibo or QQ login.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.request.LoginType;

class LoginTypeListener implements LoginListener {
    final LiveRoomActivity activity;

    LoginTypeListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onLoginSuccess(LoginType logintype) {
        // Other login types do nothing; a null type throws, as a switch on a null enum does.
        switch (logintype) {
            case LOGIN_NORMAL:
            case LOGIN_WEBO:
            case LOGIN_QQ:
                activity.refreshRoomData();
                break;
        }
    }
}
