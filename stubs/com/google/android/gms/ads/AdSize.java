package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (not served here).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
