/*
 * Negative button of the rules dialog: it closes the dialog without sending the start-guess
 * request.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class RulesCancelListener implements DialogInterface.OnClickListener{
	final GuessSongFragment fragment;
	
	RulesCancelListener(GuessSongFragment guesssongfragment){
		super();
		fragment=guesssongfragment;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
