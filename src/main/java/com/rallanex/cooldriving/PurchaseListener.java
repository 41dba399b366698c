/*
 * Handles the end of a purchase flow. A failure shows a cancellation toast, and a successful
 * purchase of one of the three gold packs is passed straight to billingHelper.consumeAsync with
 * the activity's signInListener. No gold is credited here, and other SKUs are ignored.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.util.BillingResult;
import com.rallanex.cooldriving.util.Purchase;

class PurchaseListener implements com.rallanex.cooldriving.util.PurchaseListener {
    final DrDrivingActivity activity;

    PurchaseListener(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase)
    {
        if (result.isFailure())
        {
            activity.showToast(activity.getString(R.string.PurchaseCanceled));
        } else
        {
            // Only the three gold SKUs are consumed, and each branch makes the same call.
            if (purchase.getSku().equals("drdriving.gold200"))
            {
                activity.billingHelper.consumeAsync(purchase, activity.signInListener);
            }
            if (purchase.getSku().equals("drdriving.gold600"))
            {
                activity.billingHelper.consumeAsync(purchase, activity.signInListener);
            }
            if (purchase.getSku().equals("drdriving.gold1500"))
            {
                activity.billingHelper.consumeAsync(purchase, activity.signInListener);
            }
        }
    }
}
