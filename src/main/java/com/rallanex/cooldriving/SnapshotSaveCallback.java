/*
 * Completes a cloud save. Once a snapshot is opened, it is resolved through the activity and
 * overwritten with gameState.saveString. It is then given the description "Player Record" and
 * committed and closed through Games.Snapshots with the shared apiClient. Exceptions are
 * swallowed, and snapshotPending is cleared on every path.
 */
package com.rallanex.cooldriving;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

class SnapshotSaveCallback implements ResultCallback {
    final DrDrivingActivity activity;

    SnapshotSaveCallback(DrDrivingActivity owner) {
        activity = owner;
    }


    public void handleSnapshotSaved(Snapshots.OpenSnapshotResult result) {
        try {
            Snapshot snapshot;
            if (result != null)
            {
            	snapshot = activity.resolveSnapshot(result, 0);
            	// A null resolved snapshot skips the write entirely.
            	if (snapshot != null)
            	{
		            // getBytes uses the platform default charset, so reading the data back needs
		            // that same charset.
		            byte bytes[] = DrDrivingActivity.gameState.saveString.getBytes();
		            snapshot.getSnapshotContents().writeBytes(bytes);
		            SnapshotMetadataChange change = (new SnapshotMetadataChange.Builder()).setDescription("Player Record").build();
		            // commitAndClose is not awaited, so the log below only shows that the commit
		            // was requested.
		            Games.Snapshots.commitAndClose(DrDrivingActivity.apiClient, snapshot, change);
		            if (DrDrivingActivity.debugLog)
		            	Log.e("DrDriving", "Snapshot saved successfully.");
            	}
            }
        } catch (Exception exception) {
        }
        activity.snapshotPending = false;
    }

	@Override
	public void onResult(Result result) {
        handleSnapshotSaved((Snapshots.OpenSnapshotResult)result);
	}
}
