/*
 * Positive button of the guess-word message dialog; it only closes the dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

//对话框点击事件
class RulesOkListener implements DialogInterface.OnClickListener{
	final GuessSongFragment fragment;
	
	 RulesOkListener(GuessSongFragment guesssongfragment){
		 super();
		 fragment=guesssongfragment;
	 }
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
