package com.google.ads.mediation.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.zzat;

final class c extends AdListener implements zzat
{
    final a a;
    final MediationInterstitialListener b;


    public c(a mediationAdapter, MediationInterstitialListener mediationInterstitialListener)
    {
        a = mediationAdapter;
        b = mediationInterstitialListener;
    }


    @Override
    public void onAdClicked()
    {
        b.onAdClicked(a);
    }


    @Override
    public void onAdClosed()
    {
        b.onAdClosed(a);
    }


    @Override
    public void onAdFailedToLoad(int i)
    {
        b.onAdFailedToLoad(a, i);
    }


    @Override
    public void onAdLeftApplication()
    {
        b.onAdLeftApplication(a);
    }


    @Override
    public void onAdLoaded()
    {
        b.onAdLoaded(a);
    }


    @Override
    public void onAdOpened()
    {
        b.onAdOpened(a);
    }
}
