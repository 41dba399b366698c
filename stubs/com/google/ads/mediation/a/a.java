package com.google.ads.mediation.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Stand-in for the mobile ads service's mediation adapter (the ad service is not rebuilt): it
 * loads a banner or an interstitial stand-in whose events b and c hand on to the listener.
 */
public final class a implements MediationBannerAdapter, MediationInterstitialAdapter {
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Both requests take only a context and a listener, unlike the real adapter interfaces, which
     * also receive server parameters, a mediation request and extras.
     */
    public void requestBannerAd(Context context, MediationBannerListener listener) {
        adView = new AdView(context);
        adView.setAdListener(new b(this, listener));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void requestInterstitialAd(Context context, MediationInterstitialListener listener) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new c(this, listener));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
