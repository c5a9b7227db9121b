package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (not served here). No ad loads, so nothing calls it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
