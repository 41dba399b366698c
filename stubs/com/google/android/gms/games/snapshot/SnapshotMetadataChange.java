package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the games service's saved-game description change (cloud save is not rebuilt).
 */
public class SnapshotMetadataChange {
    final String description;

    SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public static class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
