/*
 * Sign-in dialog button handler that dismisses the dialog on any button index and makes no other
 * change.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class SignInCancelListener implements DialogInterface.OnClickListener
{final SignInActivity activity;
	
	/*package*/ SignInCancelListener(SignInActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
