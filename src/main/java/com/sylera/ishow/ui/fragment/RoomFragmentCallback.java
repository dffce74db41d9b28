/*
 * Lets a room fragment pass user actions and playback events, such as seeking, following or
 * leaving, to whatever implements it.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.User;

public interface RoomFragmentCallback {

	void showLogin();

	void onSeekChanged(int progress, int seekMax);

	void showUserCard(User user);

	void followUser(User user);

	void onLiveEnd();

	void onShare();

	void onBack();
}
