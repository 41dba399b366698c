/*
 * Adapts interstitial ad events to the mediation callback interface. Every AdListener callback
 * forwards directly to the stored MediationInterstitialListener and always passes the stored
 * adapter object first, so the listener knows the source. It keeps no other state and does no
 * checks, so each event is passed on the moment it arrives, and failed-load error codes are
 * forwarded untouched.
 */
package com.google.ads.mediation.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.zzat;

final class c extends AdListener implements zzat
{
    final a adapter;
    final MediationInterstitialListener listener;


    public c(a mediationAdapter, MediationInterstitialListener mediationInterstitialListener)
    {
        adapter = mediationAdapter;
        listener = mediationInterstitialListener;
    }


    @Override
    public void onAdClicked()
    {
        listener.onAdClicked(adapter);
    }


    @Override
    public void onAdClosed()
    {
        listener.onAdClosed(adapter);
    }


    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        listener.onAdFailedToLoad(adapter, errorCode);
    }


    @Override
    public void onAdLeftApplication()
    {
        listener.onAdLeftApplication(adapter);
    }


    @Override
    public void onAdLoaded()
    {
        listener.onAdLoaded(adapter);
    }


    @Override
    public void onAdOpened()
    {
        listener.onAdOpened(adapter);
    }
}
