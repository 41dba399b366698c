/*
 * Tests buying gold through the billing stub, where a purchase goes through only after
 * approvePurchase for that sku. Menu item 2 with nothing approved is expected to cancel; menu item
 * 1 after approval buys 600 gold. A bought sku must be consumed and credited once, then kept in
 * boughtGold and saved under SAVE_KEY, and the banner is removed. Gold already owned at setup is
 * credited during setup and not again by a later inventory query.
 */
package com.rallanex.cooldriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static DrDrivingActivity start() {
        return Robolectric.buildActivity(DrDrivingActivity.class).setup().get();
    }

    private static int gold() {
        // Gold carries the randomId offset, so this gives the amount earned.
        return DrDrivingActivity.gameState.gold - DrDrivingActivity.randomId;
    }

    @Test
    public void aCanceledPurchaseSaysSoAndPaysNothing() {
        DrDrivingActivity activity = start();
        int gold = gold();
        // With no sku approved, the stub's buy returns false for whatever this item requests.
        shadowOf(activity).clickMenuItem(2);
        assertEquals(activity.getString(R.string.PurchaseCanceled), ShadowToast.getTextOfLatestToast());
        assertEquals(gold, gold());
        assertEquals(0, DrDrivingActivity.gameState.boughtGold);
    }

    @Test
    public void aPurchaseIsConsumedAndCreditedAndTheBannerGoes() {
        DrDrivingActivity activity = start();
        // The ad stubs report a load at once, so the banner is already loaded and attached before
        // any purchase.
        assertTrue(activity.adLoadListener.loaded && activity.adView.getParent() != null);
        int gold = gold();
        InAppBillingService.approvePurchase("drdriving.gold600");
        shadowOf(activity).clickMenuItem(1);
        assertEquals(gold + 600, gold());
        assertEquals(600, DrDrivingActivity.gameState.boughtGold);
        assertNull(activity.adView);
        assertEquals(activity.getString(R.string.ThanksForPurchase), ShadowToast.getTextOfLatestToast());
        // No purchases remain, so the bought sku was consumed and can be bought again.
        assertTrue(InAppBillingService.getPurchases().isEmpty());
        SaveData saved = new SaveData(activity, activity.getSharedPreferences(DrDrivingActivity.PREFERENCES, Context.MODE_PRIVATE),
                DrDrivingActivity.SAVE_KEY);
        assertEquals(600, saved.boughtGold);
    }

    @Test
    public void goldOwnedAtSetupIsCreditedOnceAndNoBannerShows() {
        // Approving and then buying leaves drdriving.gold200 owned before the activity starts.
        InAppBillingService.approvePurchase("drdriving.gold200");
        InAppBillingService.buy("drdriving.gold200");
        DrDrivingActivity activity = start();
        assertEquals(200, gold());
        assertEquals(200, DrDrivingActivity.gameState.boughtGold);
        assertNull(activity.adView);
        // A second inventory query must not credit the 200 again.
        activity.billingHelper.queryInventoryAsync(activity.helperListener);
        assertEquals(200, gold());
    }
}
