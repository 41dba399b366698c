/*
 * Receives the setup result; BillingHelper calls it before startSetup returns.
 */
package com.rallanex.cooldriving.util;

/**
 * Told when BillingHelper.startSetup has connected to the store, or failed to.
 */
public interface SignInFinishedListener {
    void onSignInFinished(BillingResult result);
}
