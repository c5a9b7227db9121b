/*
 * Holds string constants that serve as SharedPreferences file names, preference keys and Remote
 * Config parameter names, each equal to its own field name. CU opens the files named by
 * SaveApplicationKey, AutoDeleteKey, ADIds and AlertShow, and reads or writes the other keys
 * inside them.
 */
package com.telvozo.AppCode;

public class CS {
    public static String ApplicationDataKey = "ApplicationDataKey";
    public static String SaveApplicationKey = "SaveApplicationKey";
    public static String inTitle = "inTitle";
    public static String inPackageName = "inPackageName";
    public static String AutoDeleteKey = "AutoDeleteKey";
    public static String AutoDeleteDataKey = "AutoDeleteDataKey";

    public static String ADIds = "ADIds";
    /**
     * These Notification keys name the Remote Config parameters and also the entries under which
     * CU saves the fetched ids.
     */
    public static String NotificationFbInterstitialAdsId = "NotificationFbInterstitialAdsId";
    public static String NotificationFbBannerAdsId = "NotificationFbBannerAdsId";

    public static String FBInterstitialAdsId = "FBInterstitialAdsId";
    public static String FBBannerAdsId = "FBBannerAdsId";
    public static String FBADIds = "FBADIds";

    public static String NotificationGoogleInterstitialAdsId="NotificationGoogleInterstitialAdsId";
    public static String NotificationGoogleBannerAdsId="NotificationGoogleBannerAdsId";

    public static String AlertShow = "AlertShow";
    public static String IsShowRateUsAlert = "IsShowRateUsAlert";

}
