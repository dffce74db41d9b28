/*
 * Switches between two GiftRecordFragment children in container_rec: one for gifts (billType 0)
 * and one for flowers (billType 1). Two tab labels change color to mark the selected tab.
 * onActivityCreated adds both children and leaves the flower child showing, which matches
 * selectedTab 0. A tab click passes through onClick to selectTab, which swaps visibility, recolors
 * the labels, records currentFragment and reloads that child for the date shown in the host
 * activity's bill_all_tv.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;

/***
 * 用户账单分类 - 礼物、鲜花。默认显示鲜花数据
 * 
 *
 * 
 */
public class BillTabFragment extends BaseFragment {

	private View mainView;

	private TextView giftTab, flowerTab;

	/**
	 * 当前选中的tab。 0表示鲜花，1表示礼物
	 */
	private int selectedTab = 0;

	/**
	 * fragment
	 * */
	private GiftRecordFragment giftFragment, flowerFragment;

	/**
	 * 记录当前的Fragment是哪个
	 */
	private GiftRecordFragment currentFragment;

	/***
	 * 切换tab的事件
	 * 
	 * @param tab
	 *            0表示点击的事鲜花，1表示点击的是礼物
	 */
	private void selectTab(int tab) {
		// Because of this early return, clicking the tab that is already selected triggers no
		// reload.
		if (selectedTab == tab) {// 相同的tab，不需要处理
			return;
		}
		if (tab == 0) {// 点击鲜花
			flowerTab.setTextColor(Color.parseColor("#f32b7b"));
			giftTab.setTextColor(Color.parseColor("#666666"));

			showFragment(flowerFragment);
			hideFragment(giftFragment);
			currentFragment = flowerFragment;
		}
		if (tab == 1) {// 点击礼物
			flowerTab.setTextColor(Color.parseColor("#666666"));
			giftTab.setTextColor(Color.parseColor("#f32b7b"));

			showFragment(giftFragment);
			hideFragment(flowerFragment);
			currentFragment = giftFragment;
		}
		// A value other than 0 or 1 changes neither view, yet it is still stored and the current
		// child is reloaded; onClick passes only 0 or 1.
		selectedTab = tab;
		// The host activity must contain bill_all_tv, because its text is the date passed to the
		// newly shown child.
		String date = ((TextView) getActivity().findViewById(R.id.bill_all_tv))
				.getText().toString();
		filterBills(date);
	}

	@Override
	public void initView() {
		giftTab = (TextView) mainView.findViewById(R.id.tab_gift);
		flowerTab = (TextView) mainView.findViewById(R.id.tab_flower);

		giftTab.setOnClickListener(this);
		flowerTab.setOnClickListener(this);

	}

	/**
	 * 切换日期筛选
	 * 
	 * @param keyword
	 */
	public void filterBills(String keyword) {
		// Before onActivityCreated there is no current child, so a call made that early is
		// ignored.
		if (currentFragment != null) {
			currentFragment.reloadWith(keyword);
		}
	}

	@Override
	public void onLazyLoad() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both children use ownOnly false, rank 0, an empty user hex and pulling disabled. Hiding
		// the gift child right after adding both leaves the flower child visible, and that child
		// is current.
		giftFragment = new GiftRecordFragment(false, 0, 0, "", false);
		flowerFragment = new GiftRecordFragment(false, 1, 0, "", false);
		addFragment(R.id.container_rec, giftFragment, "gift");
		addFragment(R.id.container_rec, flowerFragment, "flower");
		hideFragment(giftFragment);
		currentFragment = flowerFragment;
	}

	@Override
	public void onClick(View v) {
		// BaseFragment sees the click first; ids other than the two tabs are not handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tab_gift:
			selectTab(1);
			break;
		case R.id.tab_flower:
			selectTab(0);
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_main_gift_rec, null);
		return mainView;
	}

}
