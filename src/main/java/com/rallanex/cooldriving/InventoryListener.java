/*
 * Checks the queried inventory for gold packs still owned and starts consuming one of them, in the
 * order 200, 600, 1500. It calls billingHelper with the activity's signInListener as the
 * completion callback. The else-if chain means at most one pack per query, and a failed query does
 * nothing.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.util.BillingResult;
import com.rallanex.cooldriving.util.Inventory;
import com.rallanex.cooldriving.util.PlayStatusListener;

class InventoryListener implements PlayStatusListener {
    final DrDrivingActivity activity;

    InventoryListener(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void onInventoryQueried(BillingResult result, Inventory inventory)
    {
        if (result.isFailure())
        {
        	// failure
        }
        else
        if (inventory.getPurchase("drdriving.gold200") != null)
        {
            // Consumption is asynchronous; crediting happens later, in whichever listener receives
            // the consume result.
            activity.billingHelper.consumeAsync(inventory.getPurchase("drdriving.gold200"), activity.signInListener);
        } else
        if (inventory.getPurchase("drdriving.gold600") != null)
        {
            activity.billingHelper.consumeAsync(inventory.getPurchase("drdriving.gold600"), activity.signInListener);
        } else
        if (inventory.getPurchase("drdriving.gold1500") != null)
        {
            activity.billingHelper.consumeAsync(inventory.getPurchase("drdriving.gold1500"), activity.signInListener);
        }
    }
}
