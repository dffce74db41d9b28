/*
 * A dialog button listener that resets the lucky-draw boxes on any button.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class LuckyDrawDismissListener implements DialogInterface.OnClickListener {
    final LuckyDrawActivity activity;

    LuckyDrawDismissListener(LuckyDrawActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    	// The dialog and button index are ignored.
    	activity.resetBoxes();
    }
}
