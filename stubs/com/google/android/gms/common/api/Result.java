package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's call result (the service is not rebuilt).
 */
public interface Result {
    Status getStatus();
}
