/*
 * Wraps a store response code. Only OK counts as success, so USER_CANCELED and ITEM_NOT_OWNED both
 * make isFailure true.
 */
package com.rallanex.cooldriving.util;

/**
 * The store's answer to one billing call: 0 is success, anything else a failure.
 */
public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    public final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
