/*
 * Stores captured notifications per app package as Gson JSON in SharedPreferences, prunes them by
 * age, and manages interstitial ads from two networks whose unit ids come from Firebase Remote
 * Config. setApplicationData and AutoDeleteDay each read the whole stored list, change it in
 * memory and write the whole list back. getFirebaseRemoteConfig copies the fetched ad ids into
 * preferences, and the id getters read those saved ids first. The static ad objects are shared
 * state: a Load method must run before its Show method, and the Show methods fall back to the
 * other network's loaded ad.
 */
package com.telvozo.AppCode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvozo.Activity.MyApplication;
import com.telvozo.Modal.AllNotificationDetail;
import com.telvozo.Modal.AppNotificationList;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.R;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CU {
    public static String TAG = "CU";

    /**
     * Single Remote Config instance shared by every method here; the ad id getters use its values
     * as the fallback when no id has been saved to preferences.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Google interstitial shared by LoadGoogleInterstitialAd, which replaces it with a new
     * instance, and ShowGoogleInterstitialAd, which dereferences it without a null check, so
     * loading must come first.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Facebook interstitial set by LoadFacebookInterstitialAds; ShowFacebookInterstitialAds
     * dereferences it unchecked, while ShowGoogleInterstitialAd checks it for null first.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;

    public static String MoreAppURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";

    /**
     * Adds one notification to its package's group and persists the full list. WhatsApp titles are
     * trimmed first so they match earlier entries of the same chat, and for WhatsApp only the
     * entry is dropped when it repeats a stored one. isforwhatsappcheckTime makes that repeat test
     * also require an equal Time. Every stored entry also sets the rate-us flag to true.
     */
    public static void setApplicationData(String packageName, NotificationDetail notificationDetail, boolean isforwhatsappcheckTime) {

        ArrayList<AppNotificationList> lstApplicationData=getApplicationData();
        boolean IsAdd = false;
        if(packageName.equals("com.whatsapp"))
        {
            Log.e(TAG,"notificationDetail.Title => "+notificationDetail.Title);
            // Keeps the text before the last colon. Example: "Family (3 messages): Bob" becomes
            // "Family (3 messages)".
            if (notificationDetail.Title.contains(":")) {
                notificationDetail.Title = notificationDetail.Title.substring(0, notificationDetail.Title.lastIndexOf(":") );
                Log.e(TAG,"notificationDetail.Title endsWith(\":\")=> "+notificationDetail.Title);
            }
            // Cuts from one character before the last "(" so the preceding space goes too: "Family
            // (3 messages)" becomes "Family".
            if (notificationDetail.Title.contains("messages)")) {
                notificationDetail.Title = notificationDetail.Title.substring(0, notificationDetail.Title.lastIndexOf("(")-1);
                Log.e(TAG,"notificationDetail.Title contains(\"messages)\")=> "+notificationDetail.Title);
            }
        }

        for (int i = 0; i < lstApplicationData.size(); i++) {
            if (lstApplicationData.get(i).PackageName.equals(packageName)) {
                if (packageName.equals("com.whatsapp")) {

                    AppNotificationList appNotificationList = lstApplicationData.get(i);
                    // Skip duplicates: look back for the latest notification of the same chat
                    for (int j = appNotificationList.lstnotificationDetail.size() - 1; j >= 0; j--) {
                        // A text containing ": " whose title is the tail of a stored title
                        // containing "@" counts as already seen, and the new entry is dropped
                        // without saving.
                        if (notificationDetail.Text.contains(": ") && appNotificationList.lstnotificationDetail.get(j).Title.contains("@") && appNotificationList.lstnotificationDetail.get(j).Title.endsWith(notificationDetail.Title)) {
                            return;
                        }
                        // Only the newest entry with the same title is compared: an equal text
                        // (and, when isforwhatsappcheckTime is set, an equal Time) drops the new
                        // entry; otherwise the loop breaks and the entry is appended.
                        if (appNotificationList.lstnotificationDetail.get(j).Title.equals(notificationDetail.Title)) {
                            Log.e(TAG, "j => " + j + " Text => " + appNotificationList.lstnotificationDetail.get(j).Text + " Text => " + notificationDetail.Text);
                            if ((appNotificationList.lstnotificationDetail.get(j).Text.equals(notificationDetail.Text))
                                    && (!isforwhatsappcheckTime || appNotificationList.lstnotificationDetail.get(j).Time == notificationDetail.Time)) {
                                return;
                            }
                            break;
                        }
                    }
                }
                Log.e(TAG, "i => " + i + " Title => " + notificationDetail.Title + " Text => " + notificationDetail.Text);
                // Packages other than WhatsApp skip the duplicate check, so every call for them
                // appends.
                lstApplicationData.get(i).lstnotificationDetail.add(notificationDetail);
                IsAdd = true;
                break;
            }
        }
        // The first notification for a package creates its group at the end of the list, so groups
        // stay in first-seen order.
        if (!IsAdd) {
            AppNotificationList appNotificationList = new AppNotificationList();
            appNotificationList.PackageName = packageName;
            appNotificationList.lstnotificationDetail.add(notificationDetail);
            lstApplicationData.add(appNotificationList);
        }

        // The whole list is rewritten under one key, so storage and write time grow with the total
        // number of stored notifications.
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.SaveApplicationKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String jsonLocation = new Gson().toJson(lstApplicationData);
        editor.putString(CS.ApplicationDataKey, jsonLocation);
        // commit blocks until the preferences file is written, before the rate-us flag is set.
        editor.commit();
        Log.e(TAG,"setShowRateUsAlert => ");
        setShowRateUsAlert(true);
    }

    /**
     * Deserializes the stored list; when nothing is stored the default is the JSON of an empty
     * list, so callers get an empty ArrayList rather than null.
     */
    public static ArrayList<AppNotificationList> getApplicationData() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.SaveApplicationKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = prefs.edit();
        String JsonValue = prefs.getString(CS.ApplicationDataKey, new Gson().toJson(new ArrayList<AppNotificationList>()));
        editors.commit();
        Type type = new TypeToken<ArrayList<AppNotificationList>>() {
        }.getType();
        ArrayList<AppNotificationList> lstApplicationData = new Gson().fromJson(JsonValue, type);
        return lstApplicationData;
    }

    /**
     * Flattens the groups into one list of package and notification pairs, ordered by group
     * first-seen order and, within a group, by insertion order. Example: groups A[a1,a2] and B[b1]
     * give A/a1, A/a2, B/b1.
     */
    public static ArrayList<AllNotificationDetail> getAllNotificationData() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.SaveApplicationKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = prefs.edit();
        String JsonValue = prefs.getString(CS.ApplicationDataKey, new Gson().toJson(new ArrayList<AppNotificationList>()));
        editors.commit();
        Type type = new TypeToken<ArrayList<AppNotificationList>>() {
        }.getType();
        ArrayList<AppNotificationList> lstApplicationData = new Gson().fromJson(JsonValue, type);
        ArrayList<AllNotificationDetail> lstAllNotificationData = new ArrayList<>();
        for (int i = 0; i < lstApplicationData.size(); i++) {
            Log.e(TAG, "lstnotificationDetail => " + lstApplicationData.get(i).lstnotificationDetail.size());
            for (int j = 0; j < lstApplicationData.get(i).lstnotificationDetail.size(); j++) {
                AllNotificationDetail allNotificationDetail = new AllNotificationDetail();
                allNotificationDetail.PackageName = lstApplicationData.get(i).PackageName;
                allNotificationDetail.notificationDetail = lstApplicationData.get(i).lstnotificationDetail.get(j);
                lstAllNotificationData.add(allNotificationDetail);
            }
        }
        return lstAllNotificationData;
    }


    /**
     * Returns the group whose PackageName equals packagename, or a new AppNotificationList with no
     * PackageName set when none matches, so callers receive a non-null object either way.
     */
    public static AppNotificationList getApplicationData(String packagename) {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.SaveApplicationKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = prefs.edit();
        String JsonValue = prefs.getString(CS.ApplicationDataKey, new Gson().toJson(new ArrayList<AppNotificationList>()));
        editors.commit();
        AppNotificationList appNotificationList = new AppNotificationList();
        Type type = new TypeToken<ArrayList<AppNotificationList>>() {
        }.getType();
        ArrayList<AppNotificationList> lstApplicationData = new Gson().fromJson(JsonValue, type);
        for (int i = 0; i < lstApplicationData.size(); i++) {
            if (lstApplicationData.get(i).PackageName.equals(packagename)) {
                appNotificationList = lstApplicationData.get(i);
                break;
            }
        }
        return appNotificationList;
    }

    /**
     * The auto-delete setting lives in its own preferences file; "off" is returned when nothing
     * was saved, and it disables AutoDeleteDay.
     */
    public static String getAutoDeleteDay() {
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(CS.AutoDeleteKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPreferences.edit();
        String JsonValue = sharedPreferences.getString(CS.AutoDeleteDataKey, "off");
        editors.commit();
        return JsonValue;
    }

    /**
     * Stores the raw string; AutoDeleteDay expects either "off" or a whole number of days that
     * Long.parseLong accepts.
     */
    public static void setAutoDeleteDay(String DeleteDay) {
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(CS.AutoDeleteKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CS.AutoDeleteDataKey, DeleteDay);
        edit.commit();
    }

    /**
     * Removes notifications at least DeleteDay whole days old, then removes packages left with
     * none, and rewrites the stored list even when nothing was removed. Does nothing when the
     * setting is "off".
     */
    public static void AutoDeleteDay() {
        String DeleteDay = getAutoDeleteDay();
        Log.e(TAG, "DeleteDay => " + DeleteDay);
        if (!DeleteDay.equals("off")) {
            ArrayList<AppNotificationList> lstApplicationData = CU.getApplicationData();
            Log.e(TAG, "lstApplicationData => " + lstApplicationData.size());
            for (int i = 0; i < lstApplicationData.size(); i++) {
                for (int j = 0; j < lstApplicationData.get(i).lstnotificationDetail.size(); j++) {
                    long different = (System.currentTimeMillis() - lstApplicationData.get(i).lstnotificationDetail.get(j).Time);
                    // Integer division by 86,400,000 ms per day truncates: an entry 36 hours old
                    // gives 129,600,000 / 86,400,000 = 1, so it is removed when DeleteDay is "1"
                    // but kept when it is "2".
                    different = different / (24 * 60 * 60 * 1000);
                    Log.e(TAG, "different => " + different + " DeleteDay =>" + Long.parseLong(DeleteDay) + " Title => " + lstApplicationData.get(i).lstnotificationDetail.get(j).Title);
                    // A setting other than "off" that is not a decimal number makes Long.parseLong
                    // throw NumberFormatException here, at the first stored notification.
                    if (different >= Long.parseLong(DeleteDay)) {
                        Log.e(TAG, "lstnotificationDetail. => " + lstApplicationData.get(i).lstnotificationDetail.get(j).Title);
                        lstApplicationData.get(i).lstnotificationDetail.remove(j);
                        // Stepping j back re-examines the element that shifted into slot j after
                        // the removal; without it, every entry following a removed one would be
                        // skipped.
                        j = j - 1;
                    }
                }
                if (lstApplicationData.get(i).lstnotificationDetail.size() == 0) {
                    Log.e(TAG, "lstnotificationDetail  remove i => " + lstApplicationData.get(i).PackageName);
                    lstApplicationData.remove(i);
                    // Same step back for groups, so the group that shifted into slot i is still
                    // checked.
                    i = i - 1;
                }
            }
            SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.SaveApplicationKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String jsonLocation = new Gson().toJson(lstApplicationData);
            editor.putString(CS.ApplicationDataKey, jsonLocation);
            editor.commit();
        }
    }

    public static InetAddress address;
    /**
     * Treats a DNS lookup of google.com that succeeds within 500 ms as internet access; the
     * calling thread blocks for up to that long.
     */
    public static boolean isInternetAvailable() {
        // Do network action in this function
        InetAddress address = null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<InetAddress> future = executor.submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() {
                    try {
                        return InetAddress.getByName("google.com");
                    } catch (UnknownHostException e) {
                        // An unresolved host returns null, which reports false just as a timeout
                        // does.
                        return null;
                    }
                }
            });
            // Timeout, interruption and execution failure are all caught below and leave address
            // null, giving false; on timeout cancel is never reached and the lookup keeps running
            // in the worker thread.
            address = future.get(500, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
        }
        // shutdown accepts no further tasks, and the worker thread ends once its lookup returns.
        executor.shutdown();
        if (address == null || address.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads defaults from the remote_config XML, fetches with a 10-second cache expiry, and on
     * success activates the values and saves the four notification ad ids into the ADIds
     * preferences. The work finishes asynchronously: this method returns before the ids are saved,
     * and because the listener is bound to the activity it is dropped if that activity stops
     * first.
     */
    public static void getFirebaseRemoteConfig(Activity activity) {

        // The base context is captured for the preference writes inside the callback.
        final Context mContext = activity.getBaseContext();
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.fetch(10).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    CU.mFirebaseRemoteConfig.activateFetched();

                    Log.e(TAG, "NotificationInterstitialAdsId => " + CU.mFirebaseRemoteConfig.getString(CS.NotificationFbInterstitialAdsId));
                    Log.e(TAG, "NotificationFbBannerAdsId => " + CU.mFirebaseRemoteConfig.getString(CS.NotificationFbBannerAdsId));
                    Log.e(TAG, "NotificationGoogleInterstitialAdsId => " + CU.mFirebaseRemoteConfig.getString(CS.NotificationGoogleInterstitialAdsId));
                    Log.e(TAG, "NotificationGoogleBannerAdsId => " + CU.mFirebaseRemoteConfig.getString(CS.NotificationGoogleBannerAdsId));

                    // Saved ids take precedence in the getters, so later reads use these values
                    // until the next successful fetch overwrites them.
                    CU.setFBInterstitialAdsId(CU.mFirebaseRemoteConfig.getString(CS.NotificationFbInterstitialAdsId), mContext);
                    CU.setFBBannerAdsId(CU.mFirebaseRemoteConfig.getString(CS.NotificationFbBannerAdsId), mContext);

                    CU.setGoogleInterstitialAdsId(CU.mFirebaseRemoteConfig.getString(CS.NotificationGoogleInterstitialAdsId), mContext);
                    CU.setGoogleBannerAdsId(CU.mFirebaseRemoteConfig.getString(CS.NotificationGoogleBannerAdsId), mContext);

                }
            }
        });
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Builds a fresh Facebook interstitial with the saved or Remote Config id and starts loading
     * it; each dismissal reloads the same object, so an ad is ready again for the next show.
     */
    public static void LoadFacebookInterstitialAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(MyApplication.getAppContext(), CU.getFBInterstitialAdsId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * With isRandom, nextInt(2) yields 0 or 1, so about half the calls return false without trying
     * any ad. Otherwise a loaded Facebook ad is shown; if none is loaded, the Google path runs
     * with the same flag and rolls its own coin. Example: isRandom true, first roll 1, Facebook
     * not loaded, Google roll 0 gives false.
     */
    public static boolean ShowFacebookInterstitialAds(boolean isRandom) {
        int value = 1;
        if (isRandom) {
            value = new Random().nextInt(2);
        }
        if (value == 1) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                return true;
            } else {
                return ShowGoogleInterstitialAd(isRandom);
            }
        } else {
            return false;
        }
    }

    /**
     * Preferences win over Remote Config: the remote value is only the default when no id has been
     * saved.
     */
    public static String getFBInterstitialAdsId() {
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CS.NotificationFbInterstitialAdsId, mFirebaseRemoteConfig.getString(CS.NotificationFbInterstitialAdsId));
    }

    /**
     * Writes through the given Context rather than the application context; commit persists
     * synchronously.
     */
    public static void setFBInterstitialAdsId(String AdsId, Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putString(CS.NotificationFbInterstitialAdsId, AdsId);
        editors.commit();
    }

    public static void setFBBannerAdsId(String AdsId, Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putString(CS.NotificationFbBannerAdsId, AdsId);
        editors.commit();
    }

    public static String getFBBannerAdsId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CS.NotificationFbBannerAdsId, mFirebaseRemoteConfig.getString(CS.NotificationFbBannerAdsId));
    }

    /**
     * Replaces mInterstitialAd with a new instance using the current saved or Remote Config unit
     * id and requests an ad. Closing a shown ad calls this method again, so a new instance and a
     * new unit id lookup follow every display.
     */
    public static void LoadGoogleInterstitialAd() {
        Log.e(TAG, "LoadInterstitialAd getGoogleInterstitialAdsId=> " + CU.getGoogleInterstitialAdsId(MyApplication.getAppContext()));
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MyApplication.getAppContext());
        mInterstitialAd.setAdUnitId(CU.getGoogleInterstitialAdsId(MyApplication.getAppContext()));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e(TAG,"mInterstitialAd onAdLoaded => ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e(TAG,"mInterstitialAd onAdFailedToLoad => "+errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.e(TAG,"mInterstitialAd onAdOpened => ");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e(TAG,"mInterstitialAd onAdLeftApplication => ");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Log.e(TAG,"mInterstitialAd onAdClosed => ");
                LoadGoogleInterstitialAd();
            }
        });
    }

    /**
     * Takes a boxed Boolean that is unboxed at the isRandom test, so a null argument throws
     * NullPointerException. mInterstitialAd is read without a null check, so
     * LoadGoogleInterstitialAd must have run. The coin works as in ShowFacebookInterstitialAds,
     * and true means some ad's show was called.
     */
    public static boolean ShowGoogleInterstitialAd(Boolean isRandom) {
        Log.e(TAG, "mInterstitialAd ShowInterstitialAd" + mInterstitialAd.isLoaded());

        int value = 1;
        if (isRandom) {
            value = new Random().nextInt(2);
        }
        if (value == 1) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                return true;
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                // Fall back to the Facebook ad without calling back into ShowFacebookInterstitialAds
                interstitialAd.show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same lookup order as the Facebook getters, under the Google interstitial key.
     */
    public static String getGoogleInterstitialAdsId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CS.NotificationGoogleInterstitialAdsId, mFirebaseRemoteConfig.getString(CS.NotificationGoogleInterstitialAdsId));
    }

    public static void setGoogleInterstitialAdsId(String AdsId, Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putString(CS.NotificationGoogleInterstitialAdsId, AdsId);
        editors.commit();
    }

    public static void setGoogleBannerAdsId(String AdsId, Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putString(CS.NotificationGoogleBannerAdsId, AdsId);
        editors.commit();
    }

    public static String getGoogleBannerAdsId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CS.NotificationGoogleBannerAdsId, mFirebaseRemoteConfig.getString(CS.NotificationGoogleBannerAdsId));
    }

    /**
     * Loads both networks, so each Show method finds both ad objects created.
     */
    public static void LoadMigrationInterstitialAds()
    {
        CU.LoadFacebookInterstitialAds();
        CU.LoadGoogleInterstitialAd();
    }

    /**
     * Picks which network to try first: oneTimeFBAdsLoad forces Facebook, otherwise AdsLoadFirst
     * forces Google, otherwise nextBoolean picks either with equal chance. nextOfTime becomes the
     * isRandom flag of the chosen method, and that method can still fall back to the other
     * network.
     */
    public static boolean ShowMigrationInterstitialAds(boolean nextOfTime, boolean AdsLoadFirst, boolean oneTimeFBAdsLoad) {

        if(oneTimeFBAdsLoad){
            return CU.ShowFacebookInterstitialAds(nextOfTime);
        }
        else if(AdsLoadFirst)
        {
            return CU.ShowGoogleInterstitialAd(nextOfTime);
        }
        else {
            boolean randomNumber = new Random().nextBoolean();
            if(randomNumber)
            {
                return CU.ShowFacebookInterstitialAds(nextOfTime);
            }
            else
            {
                return CU.ShowGoogleInterstitialAd(nextOfTime);
            }

        }
    }
    /**
     * The flag is kept in its own AlertShow preferences file; setApplicationData sets it to true
     * after each stored notification.
     */
    public static void setShowRateUsAlert(boolean IsShowRateUsAlert) {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.AlertShow, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(CS.IsShowRateUsAlert, IsShowRateUsAlert);
        editor.commit();
    }

    /**
     * Reads false until something sets the flag.
     */
    public static boolean getShowRateUsAlert() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(CS.AlertShow, Context.MODE_PRIVATE);
        return prefs.getBoolean(CS.IsShowRateUsAlert, false);
    }
}
