/*
 * Opens the soft keyboard for the dialog's text field as soon as the dialog is shown, so the
 * player can type at once. Making the request in onShow means the field is already on screen when
 * InputMethodManager is asked.
 */
package com.rallanex.cooldriving;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements DialogInterface.OnShowListener {
    final DrDrivingActivity activity;
    private final EditText input;

    ShowKeyboardListener(DrDrivingActivity owner, EditText editText) {
        activity = owner;
        input = editText;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
