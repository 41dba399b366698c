/*
 * Immutable record of one bought sku, made by BillingHelper.
 */
package com.rallanex.cooldriving.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
