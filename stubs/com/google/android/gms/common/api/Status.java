package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's status (the service is not rebuilt): code 0 is success.
 */
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Only 0 succeeds; the real Status also treats negative codes as success.
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }
}
