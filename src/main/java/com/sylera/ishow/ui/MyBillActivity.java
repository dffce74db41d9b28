/*
 * Runs a four-page bill screen: a ViewPager holding received-gift, sent-gift, recharge and cost
 * pages, a matching row of tab labels, and a date popup. initContentView finds and wires the
 * views, then calls onSendFinished to build the pages and the adapter; that order matters because
 * onSendFinished works on viewPager. Tapping a label moves the pager, and the page-change listener
 * calls selectTab, which highlights that label and asks that page's fragment to load data for
 * selectedDate. Picking a date stores it and reruns selectTab on currentTab, so only the visible
 * page reloads.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ChatFragmentPagerAdapter;
import com.sylera.ishow.ui.fragment.BillCoastFragment;
import com.sylera.ishow.ui.fragment.BillGiftFragment;
import com.sylera.ishow.ui.fragment.BillTabFragment;
import com.sylera.ishow.ui.fragment.RechargeRecordFragment;
import com.sylera.ishow.util.CommonUtils2;
import com.sylera.ishow.view.CanlenderPopWindow;
import com.sylera.ishow.view.CanlenderPopWindow.ItemDateClickListener;

import java.util.ArrayList;

public class MyBillActivity extends BaseFragmentActivity implements
		OnClickListener,ItemDateClickListener {

	private ViewPager viewPager;
	private TextView acceptGiftTv;
	private TextView sendGiftTv;
	private TextView rechargeTv;
	private TextView costTv;
	private TextView titleTv;
	private ImageButton leftBtn;
	private ImageButton dateBtn;
	private TextView dateTv;
	private CanlenderPopWindow calendarPopWindow;
	private BillGiftFragment sendGiftFragment;
	private RechargeRecordFragment rechargeFragment;
	private BillCoastFragment costFragment;
	private BillTabFragment acceptGiftFragment;
	private ArrayList<Fragment> fragments;
	/**
	 * Starts as today's date and is the value every selectTab case hands to its fragment; only
	 * onItemDateClick changes it.
	 */
	private String selectedDate=CommonUtils2.getCurrentDate();
	/**
	 * Index last passed to selectTab. It stays 0 until a page is selected, which matches the
	 * pager's first page, so a date picked before any swipe reloads the received-gift page.
	 */
	private int currentTab;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_bill);
		titleTv = (TextView) findViewById(R.id.title_tv);
		leftBtn = (ImageButton) findViewById(R.id.left);
		dateBtn=(ImageButton) findViewById(R.id.date_ib);
		dateTv=(TextView) findViewById(R.id.bill_all_tv);
		titleTv.setText("我的账单");
		viewPager = (ViewPager) findViewById(R.id.pager);
		acceptGiftTv = (TextView) findViewById(R.id.bill_accept_git_tv);
		sendGiftTv = (TextView) findViewById(R.id.bill_send_gift_tv);
		rechargeTv = (TextView) findViewById(R.id.bill_recharge_tv);
		costTv = (TextView) findViewById(R.id.bill_coast_tv);
		acceptGiftTv.setOnClickListener(this);
		sendGiftTv.setOnClickListener(this);
		rechargeTv.setOnClickListener(this);
		costTv.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		dateBtn.setOnClickListener(this);
		// Shows the same starting date as selectedDate, though each value comes from its own
		// getCurrentDate call.
		dateTv.setText(CommonUtils2.getCurrentDate());
		calendarPopWindow=new CanlenderPopWindow(activity);
		// Must come after viewPager is found, since onSendFinished sets the adapter and listener
		// on it.
		onSendFinished();

	}

	@Override
	public void initFragments() {

	}

	@Override
	public void giftPlayEnded() {
		
		
	}

	@Override
	public void onClick(View v) {
		// The indexes 0 to 3 used below must match the order in which onSendFinished adds the
		// fragments and the cases in selectTab.
		if (v.getId() == R.id.left) {
			finish();
		}else if(v.getId() == R.id.bill_accept_git_tv){
			// ViewPager reports onPageSelected only when the position changes, so tapping the
			// label of the page already shown does not reload it.
			viewPager.setCurrentItem(0);
		}else if(v.getId() == R.id.bill_send_gift_tv){
			viewPager.setCurrentItem(1);
		}else if(v.getId() == R.id.bill_recharge_tv){
			viewPager.setCurrentItem(2);
		}else if(v.getId() == R.id.bill_coast_tv){
			viewPager.setCurrentItem(3);
		}else if(v.getId() == R.id.date_ib){
			// Opens the calendar popup anchored just below the date button.
			calendarPopWindow.showAsDropDown(dateBtn);
		}

	}

	/**
	 * Only page selection matters here; the scroll callbacks are left empty.
	 */
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Records the index first, so a later date change reselects the same page. Each page has its
	 * own loading method, and all of them take selectedDate. An index outside 0 to 3 only updates
	 * currentTab. The fragment fields are set in onSendFinished, so this must not run before it.
	 */
	private void selectTab(int index) {
		currentTab = index;
		switch (index) {
		case 0:
			highlightTab(acceptGiftTv);
			acceptGiftFragment.filterBills(selectedDate);
			break;
		case 1:
			highlightTab(sendGiftTv);
			sendGiftFragment.loadGifts(selectedDate);
			break;
		case 2:
			highlightTab(rechargeTv);
			rechargeFragment.search(selectedDate);
			break;
		case 3:
			highlightTab(costTv);
			costFragment.setDate(selectedDate);
			break;
		}
	}

	/**
	 * Resets all four labels to active-colour text on white, then inverts the chosen one to white
	 * text on the active colour, so exactly one label stands out.
	 */
	private void highlightTab(TextView v) {
		acceptGiftTv.setTextColor(getResources().getColor(
				R.color.menu_item_active));
		acceptGiftTv.setBackgroundResource(R.color.white);
		sendGiftTv.setTextColor(getResources().getColor(
				R.color.menu_item_active));
		sendGiftTv.setBackgroundResource(R.color.white);
		rechargeTv.setTextColor(getResources().getColor(
				R.color.menu_item_active));
		rechargeTv.setBackgroundResource(R.color.white);
		costTv.setTextColor(getResources()
				.getColor(R.color.menu_item_active));
		costTv.setBackgroundResource(R.color.white);
		v.setTextColor(getResources().getColor(R.color.white));
		v.setBackgroundResource(R.color.menu_item_active);
	}

	/**
	 * Builds the pages in tab order: 0 received gifts, 1 sent gifts, 2 recharge records, 3 costs.
	 * This is the order onClick and selectTab rely on.
	 */
	private void onSendFinished() {
		fragments = new ArrayList<Fragment>();
		sendGiftFragment = BillGiftFragment.newInstance();
		rechargeFragment = RechargeRecordFragment.newInstance();
		costFragment = BillCoastFragment.newInstance();
		acceptGiftFragment = new BillTabFragment();
		fragments.add(acceptGiftFragment);
		fragments.add(sendGiftFragment);
		fragments.add(rechargeFragment);
		fragments.add(costFragment);
		ChatFragmentPagerAdapter adapter = new ChatFragmentPagerAdapter(
				((BaseFragmentActivity) activity).getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		// the received-gift page adds its two lists when its views are made: keep every page's views
		viewPager.setOffscreenPageLimit(fragments.size());
		// Registering the listener does not fire onPageSelected for the page already shown, so
		// page 0 is not loaded through selectTab at startup.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemDateClick(String date) {
		dateTv.setText(date);
		selectedDate=date;
		selectTab(currentTab);
	}
}
