/*
 * Handles the OK button of a room-number prompt. It accepts exactly three digits from 100 to 999
 * and starts a private match with that number; otherwise it shows a toast asking for a number in
 * range.
 */
package com.rallanex.cooldriving;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class NameEntryOkListener implements DialogInterface.OnClickListener {
    final DrDrivingActivity activity;
    private final EditText input;

    NameEntryOkListener(DrDrivingActivity owner, EditText editText) {
        activity = owner;
        input = editText;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = input.getText().toString();
        int number;
        // The length test runs first, so parseInt only sees three characters; "042" parses to 42
        // and fails the > 99 test.
        if (s.length() == 3 && (number = Integer.parseInt(s)) > 99 && number < 1000) {
	    	Toast.makeText(activity.getApplicationContext(), R.string.PleaseWaitForFindingOpponent, Toast.LENGTH_LONG).show();
	        // The game's waitTime is reset before the match starts, but only when a game exists.
	        if (activity.game != null) activity.game.waitTime = 0;
	        activity.startPrivateMatch(number);
        } else {
        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.PleaseInputNumberBetween), Toast.LENGTH_LONG).show();
        }
    }
}
