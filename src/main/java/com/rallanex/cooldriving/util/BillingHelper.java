/*
 * Answers every call straight away from InAppBillingService, so each listener runs before the call
 * returns. Setup always reports OK. The inventory holds each sku that getPurchases lists. A
 * purchase reports OK with a Purchase, or USER_CANCELED with null. A consume reports OK or
 * ITEM_NOT_OWNED.
 */
package com.rallanex.cooldriving.util;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

/**
 * The game's side of in-app billing: sets up the store, asks what is owned, buys and consumes.
 * Each listener is told on the calling thread once the store has answered.
 */
public class BillingHelper {
    public void startSetup(SignInFinishedListener listener) {
        listener.onSignInFinished(new BillingResult(BillingResult.OK));
    }

    public void queryInventoryAsync(PlayStatusListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : InAppBillingService.getPurchases()) {
            // A sku listed twice leaves one entry, since the later put replaces the first.
            inventory.purchases.put(sku, new Purchase(sku));
        }
        listener.onInventoryQueried(new BillingResult(BillingResult.OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        if (InAppBillingService.buy(sku)) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK), new Purchase(sku));
        } else {
            // The purchase is null here, so listeners must check the result before using it.
            listener.onPurchaseFinished(new BillingResult(BillingResult.USER_CANCELED), null);
        }
    }

    public void consumeAsync(Purchase purchase, SignInHelperListener listener) {
        boolean consumed = InAppBillingService.consume(purchase.getSku());
        listener.onConsumeFinished(purchase, new BillingResult(consumed ? BillingResult.OK : BillingResult.ITEM_NOT_OWNED));
    }
}
