/*
 * Back click of the mood list. The fragment's activity is read at click time, so the fragment must
 * still be attached.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class MoodListBackClickListener implements View.OnClickListener {
	final MoodListFragment fragment;
	
	MoodListBackClickListener(MoodListFragment moodListFragment) {
		fragment = moodListFragment;
	}

	@Override
	public void onClick(View v) {
		// Finishes the whole host activity, not only this fragment.
		fragment.getActivity().finish();
	}
}
