package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the games service's saved-game bytes (cloud save is not rebuilt).
 */
public class SnapshotContents {
    byte[] bytes = new byte[0];

    /**
     * Always returns true, while the games service returns false when the write fails.
     */
    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }

    public byte[] readFully() {
        return bytes.clone();
    }
}
