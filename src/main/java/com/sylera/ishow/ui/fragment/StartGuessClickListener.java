/*
 * Start button handler; it hands the click to onStartGuessClicked, which checks login before
 * showing the rules.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

//开始猜词
class StartGuessClickListener implements  View.OnClickListener{
	final GuessSongFragment fragment;

	 StartGuessClickListener(GuessSongFragment guesssongfragment){
		 super();
		 fragment=guesssongfragment;
	 }

		@Override
		public void onClick(View v) {
			fragment.onStartGuessClicked() ;
		}
	}
