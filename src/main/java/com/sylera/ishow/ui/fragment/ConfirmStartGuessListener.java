/*
 * Positive button of the rules dialog: it sends the start-guess request through the fragment, then
 * closes the dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class ConfirmStartGuessListener implements DialogInterface.OnClickListener{
	final  GuessSongFragment fragment;
	
	 ConfirmStartGuessListener( GuessSongFragment guesssongfragment){
		 super();
		 fragment=guesssongfragment;
	 }
		@Override
		public void onClick(DialogInterface dialog, int which) {
			fragment.requestStartGuess();
			dialog.dismiss();
		}
	}
