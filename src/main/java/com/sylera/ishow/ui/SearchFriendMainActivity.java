/*
 * Acts as a hub for finding friends: a search field and three entry rows each push a fragment into
 * the search_main container. Three of these pushes use slide-right animations; the search one does
 * not. The search field cannot take focus, so tapping it opens FriendSearchFragment instead of
 * letting the user type here.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.fragment.AddFriendsFragment;
import com.sylera.ishow.ui.fragment.FriendSearchFragment;

public class SearchFriendMainActivity extends BaseFragmentActivity implements
		View.OnClickListener{
	@Override
	public void initFragments() {
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_searchfriend);
		EditText query = (EditText) findViewById(R.id.query);
		query.setHint("请输入房间号或昵称");
		query.setOnClickListener(this);
		// Turning focus off makes a tap reach onClick as a click rather than open the keyboard.
		query.setFocusable(false);
		findViewById(R.id.layout_mycare).setOnClickListener(this);
		findViewById(R.id.layout_mysee).setOnClickListener(this);
		findViewById(R.id.searchfrend_back_btn).setOnClickListener(this);
		findViewById(R.id.layout_mymanager).setOnClickListener(this);
		TextView tv_mymanager = (TextView) findViewById(R.id.tv_mymanager);
		// The label depends on whether is_zb equals 1. With no logged-in user, the label keeps the
		// layout's own text.
		if (app.getUserBean() != null) {
			if (app.getUserBean().getIs_zb() == 1) {
				tv_mymanager.setText("我的管理");
			} else {
				tv_mymanager.setText("我管理的");
			}
		}
	}
	@Override
	public void giftPlayEnded() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchfrend_back_btn:
			finish();
			break;
		case R.id.layout_mymanager:
			// The number passed to newInstance picks the list shown: 2 for this row, 101 and 102
			// for the other two rows.
			addFragment(R.id.search_main, AddFriendsFragment.newInstance(2),
					R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.layout_mycare:
			addFragment(R.id.search_main, AddFriendsFragment.newInstance(101),
					R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.layout_mysee:
			addFragment(R.id.search_main, AddFriendsFragment.newInstance(102),
					R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.query:
			// The search fragment is added without the slide animations the other rows use.
			addFragment(R.id.search_main, new FriendSearchFragment());
			break;
		default:
			break;
		}
	}
}
