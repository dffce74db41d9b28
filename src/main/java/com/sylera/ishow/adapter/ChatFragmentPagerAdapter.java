/*
 * Feeds a ViewPager from a list of fragments given in the constructor or the setter, reading count
 * and items straight from that list. The single-argument constructor leaves the list null, so
 * setFragmentsList must run before the pager asks for its count.
 */
package com.sylera.ishow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ChatFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragmentsList;
	public ChatFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public ChatFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragmentsList){
		super(fm);
		this.fragmentsList=fragmentsList;
	}
	@Override
	public int getCount() {

		return fragmentsList.size();
	}
 
	public ArrayList<Fragment> getFragmentsList() {
		return fragmentsList;
	}

	public void setFragmentsList(ArrayList<Fragment> fragmentsList) {
		this.fragmentsList = fragmentsList;
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to the default, which reports every page as unchanged, so swapping the list does
		// not replace pages already created.
		return super.getItemPosition(object);
		
	}
	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

}
