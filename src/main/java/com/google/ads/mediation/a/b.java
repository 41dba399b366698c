package com.google.ads.mediation.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.internal.zzat;

final class b extends AdListener implements zzat
{
    final a a;
    final MediationBannerListener b;


    public b(a mediationAdapter, MediationBannerListener mediationBannerListener)
    {
        a = mediationAdapter;
        b = mediationBannerListener;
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
