/*
 * Credits gold once a purchase has been consumed successfully. For each of the three gold packs it
 * adds the pack size to goldCount, gold and boughtGold, removes the banner ad, saves progress and
 * thanks the player. A failed consume or any other SKU changes nothing, so gold is granted only
 * after consumption succeeds.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.util.BillingResult;
import com.rallanex.cooldriving.util.Purchase;
import com.rallanex.cooldriving.util.SignInHelperListener;

class ConsumeListener implements SignInHelperListener {
    final DrDrivingActivity activity;

    ConsumeListener(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result)
    {
        if (!result.isSuccess())
        {
        	// failure
        }
        else
        {
            // The three checks are separate ifs, but a purchase has one SKU, so at most one branch
            // runs; for example, gold600 adds 600 to each counter.
            if (purchase.getSku().equals("drdriving.gold200"))
            {
                DrDrivingActivity.gameState.goldCount += 200;
                DrDrivingActivity.gameState.gold += 200;
                DrDrivingActivity.gameState.boughtGold += 200;
                activity.destroyBannerAd();
                // Saved right after crediting, so the added gold is written out together with the
                // purchase.
                activity.saveProgress(true);
                activity.showToast(activity.getString(R.string.ThanksForPurchase));
            }
            if (purchase.getSku().equals("drdriving.gold600"))
            {
                DrDrivingActivity.gameState.goldCount += 600;
                DrDrivingActivity.gameState.gold += 600;
                DrDrivingActivity.gameState.boughtGold += 600;
                activity.destroyBannerAd();
                activity.saveProgress(true);
                activity.showToast(activity.getString(R.string.ThanksForPurchase));
            }
            if (purchase.getSku().equals("drdriving.gold1500"))
            {
                DrDrivingActivity.gameState.goldCount += 1500;
                DrDrivingActivity.gameState.gold += 1500;
                DrDrivingActivity.gameState.boughtGold += 1500;
                activity.destroyBannerAd();
                activity.saveProgress(true);
                activity.showToast(activity.getString(R.string.ThanksForPurchase));
            }
        }
    }
}
