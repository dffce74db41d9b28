/*
 * Shows an anchor's fan ranking as four tabs over a ViewPager, with one shared adapter behind
 * every page. A tab click or a page swipe reaches selectTab, which restyles the tabs and asks the
 * server for the matching rank type. The reply comes back through loadComplete, which replaces the
 * adapter's contents. The anchor comes from the arguments set by newInstance, and setupPager needs
 * the tab list that initViews fills.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.FollowsFragPagerAdapter;
import com.sylera.ishow.adapter.RoomRankAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class RoomRankFragment extends BaseFragment implements
		View.OnClickListener, LoadCompleteListener {

	/**
	 * Package-visible so that RankTabClickListener can switch pages.
	 */
	ViewPager pager;
	/**
	 * Tags rank requests, so that loadComplete can drop replies that carry any other request code.
	 */
	public static int rankRequestCode = 8001;
	private Anchor anchor;
	private String anchorUserId;
	private RoomRankAdapter adapter;
	private ListView listView;
	private LinearLayout tabLayout;
	private TextView todayTab, weekTab, monthTab, allTab;
	private ArrayList<TextView> tabs;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted tab, 0 to 3; selectTab uses it to reset the previous tab's style.
	 */
	private int currentTab = 0;

	/**
	 * The anchor is stored as a Serializable argument and read back in onActivityCreated.
	 */
	public static RoomRankFragment newInstance(Anchor chatAnchor) {
		RoomRankFragment fragment = new RoomRankFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("anchor", chatAnchor);
		fragment.setArguments(bundle);
		return fragment;
	}

	// maps the tab index to the rank type sent to the server
	private void requestRank(int type) {
		// Tabs 0, 1 and 3 are sent as types 1, 2 and 4; tab 2 is sent as type 5.
		if (type == 2) {
			type = 5;
		} else {
			type = type + 1;
		}

		requestRankData(anchorUserId, type);
	}

	private void requestRankData(String mcId, int type) {
		ShowApi.getRoomRank(api, mcId, type, rankRequestCode, this);
	}

	private void setupPager() {

		pager = (ViewPager) rootView.findViewById(R.id.room_rank_pager);

		// ViewPager data
		ArrayList<View> pageViews = new ArrayList<View>();
		// One adapter backs every page, so every page shows the rank that was loaded last, and
		// listView ends up pointing at the last page's list.
		adapter = new RoomRankAdapter(api, hostActivity, layoutInflater);

		// The loop count and the offscreen limit both come from tabs, so initViews must have
		// filled it first.
		for (int i = 0; i < tabs.size(); i++) {
			View view1 = inflater.inflate(R.layout.layout_room_rank_listview,
					null);
			listView = (ListView) view1.findViewById(R.id.rank_list1);
			listView.setAdapter(adapter);

			pageViews.add(view1);
		}

		// Adapter
		pager.setOffscreenPageLimit(tabs.size());
		pager.setAdapter(new FollowsFragPagerAdapter(pageViews));

		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				selectTab(index);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager.setCurrentItem(0);
	}

	/**
	 * Each call sends a new rank request before restyling. The new tab gets its pressed style
	 * first, then the previous tab is reset.
	 */
	final void selectTab(int index) {
		requestRank(index);
		int colorUnpress = getResources().getColor(R.color.white);
		int colorPress = getResources().getColor(R.color.menu_item_active);

		// The two end tabs use left and right drawables, while the middle tabs get a plain color.
		if (index == 0)
			todayTab.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
		else if (index == 3)
			allTab.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
		else
			tabs.get(index).setBackgroundColor(colorPress);

		if (currentTab == 0)
			todayTab.setBackgroundResource(R.drawable.button_rank_left_bg);
		else if (currentTab == 3)
			allTab.setBackgroundResource(R.drawable.button_rank_right_bg);
		else
			tabs.get(currentTab).setBackgroundColor(colorUnpress);

		tabs.get(index).setTextColor(colorUnpress);
		tabs.get(currentTab).setTextColor(colorPress);
		currentTab = index;
	}

	@Override
	public void initViews() {
		View titleBar = rootView.findViewById(R.id.in_title_layout);
		TextView titleTextView = (TextView) titleBar
				.findViewById(R.id.title_tv);
		titleTextView.setText("粉丝排行榜");
		titleBar.findViewById(R.id.left).setOnClickListener(this);

		tabLayout = (LinearLayout) rootView.findViewById(R.id.rank_tab_layout);
		todayTab = (TextView) rootView.findViewById(R.id.rank_tab_today);
		weekTab = (TextView) rootView.findViewById(R.id.rank_tab_week);
		monthTab = (TextView) rootView.findViewById(R.id.rank_tab_month);
		allTab = (TextView) rootView.findViewById(R.id.rank_tab_all);
		rootView.setOnTouchListener(touchListener);

		tabs = new ArrayList<TextView>();
		tabs.add(todayTab);
		tabs.add(weekTab);
		tabs.add(monthTab);
		tabs.add(allTab);

		// Each listener carries the tab's index in the order the tabs were added: today 0, week 1,
		// month 2, all 3.
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setOnClickListener(new RankTabClickListener(this, i));
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void loadComplete(Result result) {
		if (result == null || result.getRequestCode() != rankRequestCode) {

			return;
		}

		// An empty reply clears the list, so an earlier ranking does not stay on screen.
		if (null == result.getObject()) {
			ToastUtils.showToast(hostActivity, "没有数据");
			adapter.clear();
			adapter.notifyDataSetChanged();

		} else {
			// The reply list replaces the adapter's contents rather than being appended.
			ArrayList resultArr = (ArrayList) result.getObject();
			adapter.clear();
			adapter.addAll(resultArr);

			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this argument anchor is null, and the next line throws.
		anchor = (Anchor) getArguments().getSerializable("anchor");
		anchorUserId = anchor.getUser_id();
		setupPager();
		// Loads rank type 1, the type for tab 0, for the first page shown.
		requestRank(0);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			((LiveRoomActivity) hostActivity).onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_room_rank_list, null);
		return rootView;
	}

}
