/*
 * Popup window that lists users for selection, backed by a UserAdapter whose list starts with an
 * entry that has an empty user id. Users are added and removed by id, and a user whose id is
 * already listed is ignored. A tap dismisses the popup and passes the user to the registered
 * UserSelectListener through UserSelectItemClickListener. selectedUser is only stored here, and
 * the item click does not update it.
 */
package com.g.a.liveroom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.UserAdapter;
import com.sylera.ishow.bean.User;

import java.util.Collections;
import java.util.List;

public class UserSelectPopup extends PopupWindow {
	UserSelectListener listener;
	UserAdapter adapter;
	private View contentView;
	private ListView listView;
	private User selectedUser;

	public UserSelectPopup(Context context) {
		super(context);
		adapter = new UserAdapter(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 外层视图
		contentView = mLayoutInflater.inflate(R.layout.layout_room_gift_list, null);
		// An alpha of 200 out of 255 makes the inflated background partly transparent.
		contentView.getBackground().setAlpha(200);

		// 内层ListView
		listView = (ListView) contentView.findViewById(R.id.lv_gift_list);
		listView.setOnItemClickListener(new UserSelectItemClickListener(this));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable is set so that touches outside the focusable popup can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());

		// This first entry has an empty id, which containsUser and removeUser compare like any
		// other id.
		User allUser = new User("", "所有人");
		addUser(allUser);
		setSelectedUser(allUser);

		listView.setAdapter(adapter);
	}

	public static int measureListHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		int height;
		// Only the first four items are measured, so a longer list gets a height for four rows.
		// Divider height, however, is multiplied by the full count minus one: 6 rows of 50 px with
		// a 1 px divider give 4*50 + 5*1 = 205.
		int maxItems = 4;
		if (listAdapter.getCount() < maxItems) {
			maxItems = listAdapter.getCount();
		}
		int totalHeight = 0;
		for (int i = 0; i < maxItems; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// UNSPECIFIED specs let each row report its natural height.
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// The height is written into the list's layout params, but no layout request is made here.
		params.height = height;

		return height;
	}

	public User getSelectedUser() {
		return selectedUser;
	}

	public void setListener(UserSelectListener listener) {
		this.listener = listener;
	}

	public void addUser(User user) {
		if (user != null) {
			// Duplicates are detected by user id, so a second User with an id already listed is
			// ignored.
			if (!containsUser(user)) {
				adapter.appendToList(Collections.singletonList(user));
			}
		}
	}

	public UserAdapter getAdapter() {
		return adapter;
	}

	public boolean containsUser(User user) {
		boolean contains = false;
		List<User> userList = adapter.getList();
		for (User _u : userList) {
			// Every stored user must have a non-null id, since equals is called on it.
			if (_u.getUserId().equals(user.getUserId())) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public int getListHeight() {
		return measureListHeight(listView);
	}

	public void removeUser(User user) {
		if (user != null) {
			List<User> userList = adapter.getList();
			for (int i = 0; i < userList.size(); i++) {
				User _u = userList.get(i);
				if (_u.getUserId().equals(user.getUserId())) {
					userList.remove(i);
				}
			}
			// Refreshes the list view after the adapter's backing list has been edited in place.
			adapter.notifyDataSetChanged();
		}
	}

	public void dismissPopup() {
		this.dismiss();
	}

	public void setSelectedUser(User selectedUser) {
		this.selectedUser = selectedUser;
	}
}
