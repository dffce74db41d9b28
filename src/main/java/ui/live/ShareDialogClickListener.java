/*
 * Passes the tapped share-dialog item index to the owner's ShareHelper, which onClick creates
 * before the dialog.
 */
package ui.live;

import android.content.DialogInterface;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final LiveOptionsFragment owner;

    ShareDialogClickListener(LiveOptionsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.shareHelper.share(which);
    }
}
