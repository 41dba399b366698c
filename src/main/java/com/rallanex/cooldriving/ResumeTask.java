/*
 * Runnable that clears retryAutoMatch and, when a game exists, calls its onEnterGame.
 */
package com.rallanex.cooldriving;

class ResumeTask implements Runnable {
    final DrDrivingActivity activity;

    ResumeTask(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void run() {
    	activity.retryAutoMatch = false;
    	if (activity.game != null)
    	{
    		activity.game.onEnterGame();
    	}
    }
}
