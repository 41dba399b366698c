package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's in-app billing service, which is not rebuilt here. It owns nothing
 * and answers every purchase as canceled: the player is never charged. Only a test's own call to
 * approvePurchase lets the next purchase of that one sku through; the bought item is then owned
 * until it is consumed.
 */
public class InAppBillingService {
    private static final List<String> owned = new ArrayList<String>();
    private static String approvedSku = null;

    public static void approvePurchase(String sku) {
        approvedSku = sku;
    }

    public static List<String> getPurchases() {
        return new ArrayList<String>(owned);
    }

    public static boolean buy(String sku) {
        if (!sku.equals(approvedSku)) {
            return false;
        }
        approvedSku = null;
        owned.add(sku);
        return true;
    }

    public static boolean consume(String sku) {
        return owned.remove(sku);
    }
}
