/*
 * Shop screen with three tabs (car, VIP and xiu card), each backed by a child fragment in the same
 * container. A tab click restyles the three buttons and shows one child while hiding the other two
 * in one transaction. type picks the host: with 1 it sits in LiveRoomActivity, shows a back arrow
 * and builds the children at once. With 0 it belongs to MainActivity and builds them the first
 * time it is unhidden. The car tab starts active, both in styling and in which child is visible.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

public class ShopFragment extends BaseRoomFragment {
	
	private TextView titleText;
	private ImageButton backButton;
	private TextView xiuCardButton;
	private VipShopFragment vipFragment;
	private VipShopFragment xiuFragment;
	private CarFragment carFragment;
	private TextView vipButton;
	private TextView carButton;
	private int type;
	/**
	 * The framework re-creates fragments through this public no-arg constructor, which leaves type
	 * at 0.
	 */
	public ShopFragment() {
		
	}
	
	public ShopFragment(int type) {
		super();
		this.type = type;
	}
	
	/**
	 * The active tab gets white text on the menu_item_active colour, and inactive tabs get the
	 * reverse. A null view is ignored.
	 */
	private void setTabStyle(TextView textView,boolean active){
		if(textView != null){
			if(!active){
				textView.setTextColor(getResources().getColor(R.color.menu_item_active));
				textView.setBackgroundResource(R.color.white);
			}else{
				textView.setTextColor(getResources().getColor(R.color.white));
				textView.setBackgroundResource(R.color.menu_item_active);
			}
		}
	}
	
	@Override
	public void initViews() {
		backButton = (ImageButton) rootView.findViewById(R.id.head3_left_icon);
		if (type == 1) {
			backButton.setImageResource(R.drawable.neiye_back_arrow);
		}
		backButton.setOnClickListener(this);
		LinearLayout shopTab = (LinearLayout) rootView.findViewById(R.id.shop_tab);
		shopTab.setOnClickListener(new ShopTabClickListener(this));
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		titleText.setText("商城");
		vipButton = (TextView) rootView.findViewById(R.id.btn_vip);
		carButton = (TextView) rootView.findViewById(R.id.btn_car);
		xiuCardButton = (TextView) rootView.findViewById(R.id.btn_xiu_card);
		vipButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		xiuCardButton.setOnClickListener(this);
		setTabStyle(carButton, true);
		setTabStyle(vipButton, false);
		setTabStyle(xiuCardButton, false);
		// In a live room the children are created here; in MainActivity, onHiddenChanged creates
		// them.
		if (type == 1) {
			setupShopFragments();
		}
	}

	@Override
	public void initData() {
	}
	
	/**
	 * Refreshes prices in both VipShopFragment children but not the car child, and skips children
	 * not yet created.
	 */
	public void refreshShopTabs(){
		if(vipFragment != null ){
			vipFragment.refreshPrices();
		};
		if(xiuFragment != null){
			xiuFragment.refreshPrices();
		};
	}
	
	/**
	 * Adds all three children to shop_container and hides VIP and xiu, so only car shows. Each
	 * call adds a new set, so it must run once per view; onHiddenChanged guards this with loaded.
	 */
	public void setupShopFragments(){
		FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
		vipFragment = new VipShopFragment(0);
		xiuFragment = new VipShopFragment(1);
		carFragment = new CarFragment();
		tran.add(R.id.shop_container, vipFragment,"vip");
		tran.add(R.id.shop_container, carFragment,"car");
		tran.add(R.id.shop_container, xiuFragment,"xiu");
		tran.hide(xiuFragment);
		tran.hide(vipFragment);
		tran.commit();
	}
	
	public void selectCar(){
		if(carButton!=null){
			// performClick goes through onClick, so the car tab is restyled, shown and logged.
			// Nothing happens before initViews sets carButton.
			carButton.performClick();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.head3_left_icon:
			// A positive type means the host is LiveRoomActivity; otherwise context must be
			// MainActivity, whose sliding menu gets the call.
			if (type > 0) {
				((LiveRoomActivity) context).onBackPressed();
			} else {
				((MainActivity)context).getSlidingMenu().b();
			}
			break;
		// The tab cases need setupShopFragments to have run, since they show and hide its three
		// children.
		case R.id.btn_car:
			ScreenUtils.logEvent(context, ClickEvent.商城座驾);
			setTabStyle(carButton, true);
			setTabStyle(vipButton, false);
			setTabStyle(xiuCardButton, false);
			ft.show(carFragment);
			ft.hide(vipFragment);
			ft.hide(xiuFragment);
			ft.commit();
			break;
		case R.id.btn_xiu_card:
			setTabStyle(xiuCardButton, true);
			setTabStyle(vipButton, false);
			setTabStyle(carButton, false);
			ft.hide(carFragment);
			ft.hide(vipFragment);
			ft.show(xiuFragment);
			ft.commit();
			break;
		case R.id.btn_vip:
			ScreenUtils.logEvent(context, ClickEvent.商城VIP);
			setTabStyle(vipButton, true);
			setTabStyle(carButton, false);
			setTabStyle(xiuCardButton, false);
			ft.show(vipFragment);
			ft.hide(carFragment);
			ft.hide(xiuFragment);
			ft.commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shopmain, null);
		return rootView;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// loaded comes from BaseRoomFragment and makes the first unhide build the children once.
		if(!hidden && !loaded){
			setupShopFragments();
			loaded = true;
		}
	}
}
