package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads service's ad request (the ad service is not rebuilt).
 */
public class AdRequest {
    public static class Builder {
        /**
         * Builds an empty request; the real builder also takes targeting options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
