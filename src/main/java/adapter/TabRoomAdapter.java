/*
 * Supplies the room's tab pager with the fragments it was given, in list order, and a fixed title
 * for each of the first three positions.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the live room's tab view: public chat, private chat, viewers.
 */
public class TabRoomAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "公聊", "私聊", "观众" };

	private final List<Fragment> fragments;

	public TabRoomAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the three titles, when the list holds more fragments, get a null title.
		return position < TITLES.length ? TITLES[position] : null;
	}
}
