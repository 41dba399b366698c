/*
 * Maps sku to Purchase, filled by BillingHelper. getPurchase gives null for any sku not owned.
 */
package com.rallanex.cooldriving.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What the player owns in the store, by sku.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
