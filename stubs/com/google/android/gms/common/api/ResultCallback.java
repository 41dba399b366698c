package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's result callback (the service is not rebuilt).
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
