package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's pending result (the service is not rebuilt): the result is
 * there at once and goes to the callback as soon as one is set.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back at once and synchronously, unlike the real delayed delivery.
        callback.onResult(result);
    }
}
