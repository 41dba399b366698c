/*
 * Adapts the owning activity into a Runnable; each run makes one updateGame call.
 */
package com.rallanex.cooldriving;

class ActivityTask implements Runnable {
    final DrDrivingActivity activity;

    ActivityTask(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void run() {
    	activity.updateGame();
    }
}
