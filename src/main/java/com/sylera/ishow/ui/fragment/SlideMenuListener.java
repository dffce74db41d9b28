package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Implemented by the activity hosting SlideMenuFragment to receive menu item clicks; positon
 * matches the adapter's add order.
 */
public abstract interface SlideMenuListener {
	/**
	 * 菜单项点击回调
	 * 
	 * @param parent
	 *            点击条目的parent
	 * @param view
	 *            点击条目
	 * @param positon
	 *            点击条目的位置
	 * @param id
	 *            点击条目的ID
	 */
	public abstract void onMenuItemClick(AdapterView<?> parent, View view,
			int positon, long id);
}
