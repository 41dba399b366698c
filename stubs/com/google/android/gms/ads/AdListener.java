package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads service's ad listener (the ad service is not rebuilt): every event
 * is ignored unless a subclass overrides it.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
