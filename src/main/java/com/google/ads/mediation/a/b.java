/*
 * Adapts banner ad events to the mediation callback interface. Each AdListener callback is passed
 * straight to the stored MediationBannerListener together with the stored adapter object, so the
 * listener can tell which adapter raised the event. Nothing is buffered or changed, and the error
 * code from a failed load is forwarded as is.
 */
package com.google.ads.mediation.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.internal.zzat;

final class b extends AdListener implements zzat
{
    final a adapter;
    final MediationBannerListener listener;


    public b(a mediationAdapter, MediationBannerListener mediationBannerListener)
    {
        adapter = mediationAdapter;
        listener = mediationBannerListener;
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
