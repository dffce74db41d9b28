/*
 * Back button handler for the guess-word page: a click pops the top entry off the host activity's
 * support fragment back stack.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

//回退
class BackClickListener implements  View.OnClickListener{
	final GuessSongFragment fragment;
	
	BackClickListener(GuessSongFragment guesssongfragment){
		super();
		fragment=guesssongfragment;
	}
		@Override
		public void onClick(View v) {
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		}
	}
