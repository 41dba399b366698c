/*
 * Checks under Robolectric the listener calls that come from the adapter object and the two
 * AdListener wrappers, by passing in dynamic-proxy listeners that log each call as text. Each
 * entry joins the listener's name, the method name and any second argument, and notes when the
 * first argument is not the adapter. The assertions compare whole lists, so both order and count
 * matter.
 */
package com.google.ads.mediation.a;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    final a adapter = new a();
    final List<String> events = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, final String name) {
        // The proxy implements only the given interface, and every call returns null, which suits
        // the void listener methods recorded here.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            // args is null for a method without parameters, so every recorded call must pass at
            // least one argument.
            events.add(name + " " + method.getName() + (args[0] == adapter ? "" : " without the adapter")
                    + (args.length > 1 ? " " + args[1] : ""));
            return null;
        });
    }

    @Test
    public void bannerAndInterstitialEventsReachTheListenerWithTheAdapter() {
        MediationBannerListener banner = recorder(MediationBannerListener.class, "banner");
        MediationInterstitialListener interstitial = recorder(MediationInterstitialListener.class, "interstitial");
        adapter.requestBannerAd(RuntimeEnvironment.getApplication(), banner);
        adapter.requestInterstitialAd(RuntimeEnvironment.getApplication(), interstitial);
        // Both loads are expected as soon as the requests are made, before any wrapper is used.
        assertEquals(Arrays.asList("banner onAdLoaded", "interstitial onAdLoaded"), events);
        // Cleared so the next assertion sees only the calls made through the wrappers.
        events.clear();
        // Each wrapper gets the same six calls in the same order, banner first, which fixes the
        // order of the expected list below.
        for (AdListener listener : new AdListener[] { new b(adapter, banner), new c(adapter, interstitial) }) {
            listener.onAdClicked();
            listener.onAdClosed();
            // The 3 is expected back as the second argument of the logged call.
            listener.onAdFailedToLoad(3);
            listener.onAdLeftApplication();
            listener.onAdLoaded();
            listener.onAdOpened();
        }
        List<String> expected = new ArrayList<String>();
        for (String name : new String[] { "banner", "interstitial" }) {
            expected.addAll(Arrays.asList(name + " onAdClicked", name + " onAdClosed", name + " onAdFailedToLoad 3",
                    name + " onAdLeftApplication", name + " onAdLoaded", name + " onAdOpened"));
        }
        assertEquals(expected, events);
    }
}
