/*
 * Hosts the recommendation tabs: a ViewPager filled by NewRecommandAdapter with child fragments
 * and linked to a PagerSlidingTabStrip, plus a sign_date_tv label and a search icon with their own
 * click listeners. initViews runs in onCreateView right after inflating, since it looks views up
 * in rootView. refresh asks the adapter's mRecommendIndex page to refresh if expired and does
 * nothing before the adapter or that page exist.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.NewRecommandAdapter;
import com.sylera.ishow.view.PagerSlidingTabStrip;

public class RecommendFragment extends BaseFragment {

	ViewPager viewPager;
	NewRecommandAdapter adapter;
	PagerSlidingTabStrip tabStrip;
	private TextView signDateView;
	private ImageView searchView;

	@Override
	public void initContentView() {
		super.bindViews(rootView, this);	
	}

	@Override
	public void initFragments() {

	}

	public void refresh(){
		if(adapter != null && adapter.mRecommendIndex != null){
			adapter.mRecommendIndex.autoRefreshIfExpired();
		}
	}
	
	public	void	initViews(){
		viewPager = (ViewPager) rootView.findViewById(R.id.recommand_pager);
		// Keeps up to 9 pages on each side alive, so tabs keep their loaded lists when switching.
		viewPager.setOffscreenPageLimit(9);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.recommand_tab);
		// The child fragment manager makes the tab fragments belong to this fragment.
		adapter = new NewRecommandAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// Page changes are registered on the tab strip, not directly on the pager.
		tabStrip.setOnPageChangeListener(new RecommendPageChangeListener(this));
		
		signDateView = (TextView) rootView.findViewById(R.id.sign_date_tv);
		searchView = (ImageView) rootView.findViewById(R.id.index_serach_iv);
		signDateView.setOnClickListener(new RecommendRewardClickListener(this));
		searchView.setOnClickListener(new SearchClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_new_recommend, null);
		
		initViews();
		
		return rootView;
	}
	

}
