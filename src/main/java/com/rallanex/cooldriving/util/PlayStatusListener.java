/*
 * Receives the result code together with the inventory, which BillingHelper fills before calling.
 */
package com.rallanex.cooldriving.util;

/**
 * Told what the player owns when BillingHelper.queryInventoryAsync has asked the store.
 */
public interface PlayStatusListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
