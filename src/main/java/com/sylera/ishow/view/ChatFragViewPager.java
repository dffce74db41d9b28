/*
 * Sets up the activity's content_Pager with the chat fragments and builds the tab row in code,
 * inserting it into the pager's parent just before the pager. A tab tap only sets the pager's
 * page, and the pager's own page-change event then recolours the tabs and calls the activity's
 * scrollIndex, so taps and swipes both end in onPageSelected. The names array is kept so that a
 * tab's plain name can be put back when its page is selected.
 */
package com.sylera.ishow.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ChatFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The room's chat pages: the fragments in the activity's content_Pager, under a row of tabs, 0
 * public chat, 1 private chat, 2 viewers, 3 the room box (the fans in a multi-anchor room). A tap
 * on a tab or a swipe selects the page and tells the activity, which must be a
 * ChatFragViewPagerListener. A private message marks the private-chat tab until that page shows.
 */
public class ChatFragViewPager implements ViewPager.OnPageChangeListener {

	public interface ChatFragViewPagerListener {
		void scrollIndex(int index);
	}

	private final ViewPager content_Pager;
	private final ChatFragViewPagerListener listener;
	private final TextView[] tabs;
	private final String[] names;

	public ChatFragViewPager(FragmentActivity activity, ArrayList<Fragment> fragments) {
		this(activity, fragments, false);
	}

	public ChatFragViewPager(FragmentActivity activity, ArrayList<Fragment> fragments,
			boolean multiRoom) {
		// The cast throws at construction if the activity doesn't implement the listener.
		listener = (ChatFragViewPagerListener) activity;
		content_Pager = (ViewPager) activity.findViewById(R.id.content_Pager);
		content_Pager.setAdapter(new ChatFragmentPagerAdapter(
				activity.getSupportFragmentManager(), fragments));
		// every page is there from the start: the room's replies (the parking count...) find their views
		content_Pager.setOffscreenPageLimit(fragments.size() - 1);
		content_Pager.addOnPageChangeListener(this);
		names = new String[] { "公聊", "私聊", "观众", multiRoom ? "粉丝" : "宝箱" };
		LinearLayout tabRow = new LinearLayout(activity);
		// One tab per fragment, named from names by index.
		tabs = new TextView[fragments.size()];
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i] = new TextView(activity);
			tabs[i].setText(names[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					content_Pager.setCurrentItem(index);
				}
			});
			// Width 0, wrap height and weight 1 make the tabs share the row equally.
			tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, -2, 1));
		}
		ViewGroup parent = (ViewGroup) content_Pager.getParent();
		// Inserted at the pager's index, which moves the pager one place later in the parent.
		parent.addView(tabRow, parent.indexOfChild(content_Pager), new ViewGroup.LayoutParams(-1, -2));
		// This first selection does not call scrollIndex; only later page changes do.
		selectTab(0);
	}

	public ViewPager getContent_Pager() {
		return content_Pager;
	}

	public TextView getRoom_tab_viewer() {
		return tabs[2];
	}

	public void setPrivateNotice() {
		// No marker is added while the private page is already showing.
		if (content_Pager.getCurrentItem() != 1) {
			tabs[1].setText(names[1] + "(新)");
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab gets the first colour and all the others get the second.
			tabs[i].setTextColor(i == position ? 0xFFFF4081 : 0xFF808080);
		}
		// Puts back the plain name, which clears a "(新)" marker once its page is selected.
		tabs[position].setText(names[position]);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		listener.scrollIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
