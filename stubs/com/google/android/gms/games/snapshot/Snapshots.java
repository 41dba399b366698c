package com.google.android.gms.games.snapshot;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the games service's cloud save (not rebuilt): saved games are kept in memory by
 * name for as long as the app runs, so what was committed can be opened again.
 */
public class Snapshots {
    public interface OpenSnapshotResult extends Result {
        Snapshot getSnapshot();
    }

    private static final int NOT_FOUND = 1;
    private static final Map<Object, Map<String, byte[]>> saved = new WeakHashMap<Object, Map<String, byte[]>>();

    private static Map<String, byte[]> committed(GoogleApiClient client) {
        if (!saved.containsKey(client.application)) {
            saved.put(client.application, new HashMap<String, byte[]>());
        }
        return saved.get(client.application);
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        byte[] bytes = committed(client).get(name);
        Snapshot snapshot = null;
        if (client.isConnected() && (bytes != null || createIfNotFound)) {
            snapshot = new Snapshot(name, bytes != null ? bytes : new byte[0]);
        }
        final Snapshot opened = snapshot;
        final Status status = new Status(opened != null ? 0 : NOT_FOUND);
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Snapshot getSnapshot() {
                return opened;
            }
        });
    }

    /**
     * The metadata change is ignored and nothing is returned, whereas the games service applies
     * the description and returns a pending commit result.
     */
    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        committed(client).put(snapshot.name, snapshot.getSnapshotContents().readFully());
    }
}
