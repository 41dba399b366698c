/*
 * Button handler for a dialog whose click does nothing itself, leaving only the dialog's own
 * default handling.
 */
package com.rallanex.cooldriving;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DrDrivingActivity activity;

    DialogCancelListener(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
