package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the games service's opened saved game (cloud save is not rebuilt).
 */
public class Snapshot {
    final String name;
    private final SnapshotContents contents = new SnapshotContents();

    Snapshot(String name, byte[] bytes) {
        this.name = name;
        contents.bytes = bytes;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
