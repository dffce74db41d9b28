/*
 * Opens the add-friend screen by building a User from the "userid" and "userimage" intent extras
 * and placing an AddFriendFragment for that user into the main_addfriend container; the other
 * base-class hooks are left empty.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.fragment.AddFriendFragment;

public class AddFriendActivity extends BaseFragmentActivity {
	
	@Override
	public void initContentView() {
	}

	@Override
	public void giftPlayEnded() {
	}
	
	@Override
	public void initFragments() {
		// The layout is set first so the main_addfriend container exists when the fragment
		// transaction runs.
		setContentView(R.layout.activity_addfriend);
		
		Intent intent = getIntent();
		String addText = intent.getStringExtra("userid");
		String addAvatar = intent.getStringExtra("userimage");
		User addUser = new User();
		addUser.setUserId(addText);
		addUser.setPhoto(addAvatar);

		addFragment(R.id.main_addfriend, AddFriendFragment.newInstance(addUser));
	}

	protected void addFragment(int containerId, Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(containerId, fragment);
			ft.commit();
		}
	}

}
