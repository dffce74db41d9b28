/*
 * Extends the app's tab strip, working directly on its inherited tabsContainer and pager fields.
 * Tab 1 gets a dot appended to its title while it is not the current page, and loses it when
 * selected. The last tab's text can also be overwritten. Tabs are cast to TextView, so these
 * methods assume the base strip builds text tabs.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The live room's tab strip: the app's strip, whose last tab (the viewer count) can be renamed
 * and whose pages can be chosen by position.
 */
public class PagerSlidingTabStrip extends com.sylera.ishow.view.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the text of the last tab. */
	public void changeTextView(String text) {
		int count = tabsContainer.getChildCount();
		if (count > 0) {
			((TextView) tabsContainer.getChildAt(count - 1)).setText(text);
		}
	}

	/** Marks the private chat tab until it is selected. */
	public void showPrivateTip() {
		// Skipped while page 1 is showing, so the dot never appears on the selected tab; the count
		// check keeps a strip with a single tab from throwing.
		if (pager.getCurrentItem() != 1 && tabsContainer.getChildCount() > 1) {
			((TextView) tabsContainer.getChildAt(1)).setText(pager.getAdapter().getPageTitle(1) + " •");
		}
	}

	@Override
	protected void selectTab(int position) {
		super.selectTab(position);
		// Puts back the plain adapter title, so the dot from showPrivateTip disappears once page 1
		// is selected.
		if (position == 1 && tabsContainer.getChildCount() > 1) {
			((TextView) tabsContainer.getChildAt(1)).setText(pager.getAdapter().getPageTitle(1));
		}
	}

	/** Shows the page at position, with its tab selected. */
	public void tabStripScrollToPositon(int position) {
		pager.setCurrentItem(position);
	}
}
