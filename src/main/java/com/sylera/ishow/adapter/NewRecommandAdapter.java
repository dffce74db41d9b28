/*
 * Supplies the fragments and tab titles for a nine-page pager of anchor categories. TITLE and args
 * are parallel arrays indexed by page. The page whose arg is 0 gets an AnchorHomeFragment, kept in
 * mRecommendIndex; every other page gets an AnchorListFragment built from its arg.
 */
package com.sylera.ishow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sylera.ishow.ui.fragment.AnchorHomeFragment;
import com.sylera.ishow.ui.fragment.AnchorListFragment;

import java.util.List;

public class NewRecommandAdapter extends FragmentPagerAdapter {

	private final String TITLE[] = new String[] { "首页", "推荐", "好声音","校花","女王","好身材","萌妹","有内涵","劲爆"};
	/**
	 * Must stay the same length as TITLE: getCount uses TITLE.length and getItem indexes args with
	 * the same position.
	 */
	private final int args[]=new int[]{
			0,-1,3,6,4,7,1,5,2
		};

	public AnchorHomeFragment mRecommendIndex;

	List<Fragment> mFragmentLst;

	public NewRecommandAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment mFragment = null;
		if (args[pos]==0) {
			mRecommendIndex = new AnchorHomeFragment();
			mFragment= mRecommendIndex;
		}else{
			mFragment=AnchorListFragment.newInstance(args[pos]);
		}

		return mFragment;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return TITLE[pos];
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

}
