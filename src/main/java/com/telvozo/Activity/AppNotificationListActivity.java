/*
 * Lists the notifications that one app posted, taking the package from the launching intent's
 * CS.inPackageName extra. onCreate runs deleteNotification, then reads the package, titles the
 * screen with that app's label and calls LoadData. LoadData fetches the app's records from CU and
 * sorts them newest first; for com.whatsapp it first collapses them to one record per title.
 * Tapping a row either opens WhatupNotificationListActivity with that title or, for other
 * packages, shows an OPEN/INFO/PLAY STORE dialog. A Facebook interstitial is loaded on create and
 * shown by a delayed Handler task that onDestroy cancels.
 */
package com.telvozo.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.telvozo.Adapter.AppNotificationListAdapter;
import com.telvozo.AppCode.CS;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.AppNotificationList;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.R;
import com.jaeger.library.StatusBarUtil;

import java.util.Collections;
import java.util.Comparator;

public class AppNotificationListActivity extends AppCompatActivity {

    public static String TAG = "AppNotificationListActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton btnBack;
    ProgressDialog pDialog;
    private TextView lblTitle;
    private AppNotificationListAdapter adapter;
    private ListView listView;
    /**
     * Replaced by LoadData; the positions in its lstnotificationDetail match the list rows used by
     * the click handler.
     */
    public AppNotificationList applicationData = new AppNotificationList();
    Context mContext;
    /**
     * Set once from the intent extra; it must be non-null, because LoadData and the click handler
     * call equals on it.
     */
    String PackageName;
    private static final int REQUEST_APP_SETTINGS = 168;
    private InterstitialAd interstitialAd;
    /**
     * Created during construction on the main thread, so the delayed ad task runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification);
        StatusBarUtil.setTransparent(this);
        CU.ShowMigrationInterstitialAds(true,false,false);
        pDialog = new ProgressDialog(this);

        // Runs before any view lookup; it only reads and logs the auto-delete setting.
        deleteNotification();

        listView = findViewById(R.id.lvPackageList);
        btnBack = findViewById(R.id.btnBack);
        lblTitle = findViewById(R.id.lblTitle);
        // Must be read before getApplicationName and LoadData, which both depend on it.
        PackageName = getIntent().getStringExtra(CS.inPackageName);
        lblTitle.setText(getApplicationName());
        mContext = getBaseContext();
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        LoadAds();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if(PackageName.equals("com.whatsapp")){
                    Intent intent = new Intent(getBaseContext(), WhatupNotificationListActivity.class);
                    // Passes the title as trimmed by LoadData, so the next screen receives the
                    // text from the last "@" onward.
                    intent.putExtra(CS.inTitle, applicationData.lstnotificationDetail.get(position).Title);
                    startActivity(intent);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AppNotificationListActivity.this);
                    builder.setTitle(applicationData.lstnotificationDetail.get(position).Title);
                    builder.setMessage(applicationData.lstnotificationDetail.get(position).Text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OPEN",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(PackageName);
                                    if (launchIntent != null) {
                                        startActivity(launchIntent);
                                    }
                                }
                            });

                    builder.setNegativeButton("INFO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    goToSettings();
                                    dialog.cancel();
                                }
                            });

                    builder.setNeutralButton("PLAY STORE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    goToPlayStore();
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LoadData();
    }

    private void goToPlayStore() {
        final String appPackageName = getPackageName();
        Log.e(TAG,"appPackageName => "+appPackageName);
        Log.e(TAG,"PackageName => "+PackageName);

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
        }
    }

    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PackageName));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS);
    }

    public void LoadData(){
        // Rebuilds the data from CU for this package; the grouping below applies only to
        // com.whatsapp.
        applicationData = CU.getApplicationData(PackageName);

        // The size check is needed because get(0) seeds the grouped list below.
        if(PackageName.equals("com.whatsapp") && applicationData.lstnotificationDetail.size() > 0){

            // Sorting newest first before grouping makes the first record kept for each title the
            // newest one.
            Collections.sort(applicationData.lstnotificationDetail, new Comparator<NotificationDetail>() {

                public int compare(NotificationDetail o1, NotificationDetail o2) {
                    return compare(o1.Time, o2.Time);
                }

                public int compare(Long x, Long y) {
                    return y.compareTo(x);
                }
            });

            // keep only the newest notification per title
            AppNotificationList temp = new AppNotificationList();
            temp.PackageName = applicationData.PackageName;

            // Mutates the record in place, keeping the last "@" and everything after it: "Ann @
            // Team" becomes "@ Team", so messages sharing that tail share one title.
            if(applicationData.lstnotificationDetail.get(0).Title.contains("@")){
                applicationData.lstnotificationDetail.get(0).Title = applicationData.lstnotificationDetail.get(0).Title.substring(applicationData.lstnotificationDetail.get(0).Title.lastIndexOf("@"));
            }
            temp.lstnotificationDetail.add(applicationData.lstnotificationDetail.get(0));

            for(int i=1; i<applicationData.lstnotificationDetail.size(); i++){

                if(applicationData.lstnotificationDetail.get(i).Title.contains("@")){
                    applicationData.lstnotificationDetail.get(i).Title = applicationData.lstnotificationDetail.get(i).Title.substring(applicationData.lstnotificationDetail.get(i).Title.lastIndexOf("@"));
                }
                // A matching title breaks out; reaching the last index with no match appends the
                // record. The append grows temp, so the next pass compares against the just-added
                // record, matches and exits. Titles A, B, A in that order yield A, B.
                for(int j=0; j<temp.lstnotificationDetail.size(); j++){
                    if(applicationData.lstnotificationDetail.get(i).Title.equals(temp.lstnotificationDetail.get(j).Title)){
                        break;
                    }

                    if(j == temp.lstnotificationDetail.size()-1){
                        temp.lstnotificationDetail.add(applicationData.lstnotificationDetail.get(i));
                    }
                }
            }

            // temp holds the deduplicated records and the package name copied earlier, and it
            // replaces the fetched data.
            applicationData = temp;
        }
        // Orders every package newest first; for com.whatsapp temp is already in that order, so
        // this pass keeps it.
        Collections.sort(applicationData.lstnotificationDetail, new Comparator<NotificationDetail>() {

            public int compare(NotificationDetail o1, NotificationDetail o2) {
                return compare(o1.Time, o2.Time);
            }

            public int compare(Long x, Long y) {
                return y.compareTo(x);
            }
        });


        adapter = new AppNotificationListAdapter(this,applicationData);
        listView.setAdapter(adapter);

    }

    private void LoadAds() {
        CU.ShowMigrationInterstitialAds(true,true,false);
        showAdWithDelay();
    }

    /**
     * Starts loading at once but shows only after 15 minutes (1000 × 60 × 15 ms = 900000), and
     * only if the ad loaded and has not been invalidated by then.
     */
    private void showAdWithDelay() {
        interstitialAd = new InterstitialAd(this, CU.getFBInterstitialAdsId());
        interstitialAd.loadAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if interstitialAd has been loaded successfully
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Check if ad is already expired or invalidated
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }
        }, 1000 * 60 * 15); // Show the ad after 15 minutes
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending show task so it cannot fire against a destroyed activity; the ad is
        // then released.
        handler.removeCallbacksAndMessages(null);
        if(interstitialAd !=null){
            interstitialAd.destroy();
        }
    }

    /**
     * Returns the installed app's label, falling back to the raw package name when the lookup
     * throws, for example when the package is not installed.
     */
    public String getApplicationName() {
        final PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(PackageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            Log.e(TAG,"Exception => "+e);
            return PackageName;
        }
        return pm.getApplicationLabel(ai).toString();
    }

    /**
     * Reads the auto-delete setting from CU; "off" is only logged, and any other value is parsed
     * as an integer and logged.
     */
    public void deleteNotification(){
        String strData = CU.getAutoDeleteDay();
        Log.e(TAG, "strData => "+strData);
        if(strData.equals("off")){
            Log.e(TAG, "call off => ");
        }else {
            Log.e(TAG, "else off => "+strData);
            // parseInt throws NumberFormatException for any value that is neither "off" nor
            // numeric, and nothing here catches it, so onCreate would fail.
            int day = Integer.parseInt(strData);
            Log.e(TAG, "day => "+day);
        }
    }
}
