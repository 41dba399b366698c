/*
 * After billing setup finishes, a successful result starts an asynchronous inventory query whose
 * answer goes to the activity's helperListener; a failure stops here. The null check skips the
 * query if billingHelper is unset.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.util.BillingResult;

class SignInCallback implements com.rallanex.cooldriving.util.SignInFinishedListener {
    final DrDrivingActivity activity;

    SignInCallback(DrDrivingActivity owner) {
        activity = owner;
    }


    @Override
    public void onSignInFinished(BillingResult result)
    {
        if (result.isSuccess() && activity.billingHelper != null)
        {
            activity.billingHelper.queryInventoryAsync(activity.helperListener);
        }
    }
}
