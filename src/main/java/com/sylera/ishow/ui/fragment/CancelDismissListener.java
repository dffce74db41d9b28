/*
 * Negative button of the guess-word message dialog; it only closes the dialog and does nothing
 * with the fragment it stores.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

//取消
class CancelDismissListener implements  DialogInterface.OnClickListener{
	final GuessSongFragment fragment;
	
	CancelDismissListener(GuessSongFragment guesssongfragment){
		super();
		fragment=guesssongfragment;
	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
