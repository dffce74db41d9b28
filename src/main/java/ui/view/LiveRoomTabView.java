/*
 * A tab area: a ViewPager over two ChatFragment instances and a ViewerListFragment, linked to a
 * PagerSlidingTabStrip, with a spacer at the bottom sized from a styled attribute. onFinishInflate
 * inflates the layout, builds the fragment list and then wires the pager and strip; selecting the
 * third page makes the viewer list load.
 */
package ui.view;

import adapter.TabRoomAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sylera.ishow.R;
import com.sylera.ishow.StyleableAttrs;

import java.util.ArrayList;

import ui.live.ChatFragment;
import ui.live.ViewerListFragment;

public class LiveRoomTabView extends LinearLayout implements ViewPager.OnPageChangeListener {
	private PagerSlidingTabStrip vTabStrip;
	private ViewPager vViewPager;
	private TabRoomAdapter adapter;
	/**
	 * Pixel height for the spacer, read in the constructor (default 0) and applied in ini after
	 * inflation.
	 */
	private float bottomBlank;
	private View mBlankView;
	ChatFragment mPublicChatFragment;
	ChatFragment mPrivateChatFragment;
	ViewerListFragment mViewerListFragment;
	/**
	 * List order is the page index; onPageSelected relies on index 2 being the viewer list.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	int high = 0;
	public LiveRoomTabView(Context context) {
		this(context, null);
	}

	public LiveRoomTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveRoomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Reads index 0 of the styleable, then recycles the array.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LiveRoomTabView);
		bottomBlank = typeArray.getDimension(0, 0);
		typeArray.recycle();
	}

	private void ini() {
		// The context must be a FragmentActivity.
		FragmentManager manager = ((FragmentActivity) this.getContext()).getSupportFragmentManager();
		adapter = new TabRoomAdapter(manager, mFragments);
		vTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		vViewPager = (ViewPager) findViewById(R.id.viewpager);
		vViewPager.addOnPageChangeListener(this);
		vViewPager.setAdapter(adapter);
		// With three pages, a limit of 3 keeps every page's fragment alive once created.
		vViewPager.setOffscreenPageLimit(3);
		vTabStrip.setViewPager(vViewPager);
		// The cast to LinearLayout.LayoutParams requires blank_view to sit directly inside a
		// LinearLayout.
		mBlankView = this.findViewById(R.id.blank_view);
		((LinearLayout.LayoutParams) mBlankView.getLayoutParams()).height = (int) bottomBlank;
	}
	private void initFragments() {
		mPublicChatFragment = ChatFragment.newInstance(true);
		mPrivateChatFragment = ChatFragment.newInstance(false);
		mViewerListFragment = ViewerListFragment.newInstance(0);
		mFragments.add(mPublicChatFragment);
		mFragments.add(mPrivateChatFragment);
		mFragments.add(mViewerListFragment);
	}

	public PagerSlidingTabStrip getPagerSlidingTabStrip() {
		return vTabStrip;
	}

	public void hideBlankView() {
		mBlankView.setVisibility(View.GONE);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflate(getContext(), R.layout.view_live_room_tab, this);
		// Fragments are built first because ini hands this list to the adapter.
		initFragments();
		ini();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Reloads each time the viewer tab is selected, not only the first time.
		if(arg0 == 2){
			mViewerListFragment.loadData(true);
		}
	}

	public void setViewerCount(int count) {
		// A count of 12 gives the label "观众(12)".
		vTabStrip.changeTextView("观众(" + String.valueOf(count) + ")");
	}

	public void showBlankView() {
		mBlankView.setVisibility(View.VISIBLE);
	}
}
