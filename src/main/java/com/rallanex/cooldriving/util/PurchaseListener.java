/*
 * Receives the result with the Purchase, which BillingHelper passes as null whenever the result is
 * not OK.
 */
package com.rallanex.cooldriving.util;

/**
 * Told how a purchase that BillingHelper.launchPurchaseFlow started has ended.
 */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
