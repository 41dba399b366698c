/*
 * Receives the result of opening a saved-game snapshot, resolves it through the activity with
 * argument 0, and passes the contents to loadSnapshotContents.
 */
package com.rallanex.cooldriving;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.snapshot.Snapshots;

class SnapshotLoadCallback implements ResultCallback {
    final DrDrivingActivity activity;

    SnapshotLoadCallback(DrDrivingActivity owner) {
        activity = owner;
    }


    public void handleSnapshotResult(Snapshots.OpenSnapshotResult result) {
        // Any exception is swallowed, and snapshotPending is cleared afterwards on every path,
        // including a null result.
        try {
        	if (result != null) {
        		activity.loadSnapshotContents(activity.resolveSnapshot(result, 0));
        	}
        } catch (Exception exception) {
        }
        activity.snapshotPending = false;
    }

	@Override
	public void onResult(Result result) {
        handleSnapshotResult((Snapshots.OpenSnapshotResult)result);
	}
}
