/*
 * Callback that receives the User picked in a UserSelectPopup.
 */
package com.g.a.liveroom;

import com.sylera.ishow.bean.User;

public interface UserSelectListener {

	public void onPopItemClick(User user);
}
