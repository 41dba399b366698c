/*
 * Callback interface with a single method that receives a consumed purchase together with the
 * result of consuming it.
 */
package com.rallanex.cooldriving.util;

/**
 * Told when BillingHelper.consumeAsync has used up a purchase, so that it can be bought again.
 */
public interface SignInHelperListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
