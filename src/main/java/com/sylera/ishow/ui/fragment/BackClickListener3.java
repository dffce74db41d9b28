package com.sylera.ishow.ui.fragment;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final MoodListFragment fragment;
	
	BackClickListener3(MoodListFragment moodListFragment) {
		fragment = moodListFragment;
	}

	@Override
	public void onClick(View v) {
		// Finishes the whole host activity, not only this fragment.
		fragment.getActivity().finish();
	}
}
