package com.telvozo.Activity;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.telvozo.AppCode.CU;

/**
 * Holds the application context for CU and the listener service, and loads the interstitials
 * that every screen shows from its onCreate.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        CU.LoadMigrationInterstitialAds();
    }

    public static Context getAppContext() {
        return context;
    }
}
