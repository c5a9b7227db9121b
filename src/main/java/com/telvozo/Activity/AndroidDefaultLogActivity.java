/*
 * Shows every stored notification in one list, newest first, and lets the user act on the app that
 * posted one. onCreate wires the views, loads a banner ad and calls LoadData, which pulls the
 * records from CU, sorts them and binds a fresh adapter; swipe-to-refresh repeats that load.
 * Tapping a row shows a dialog and records the row's package in PackageName. The OPEN, INFO and
 * PLAY STORE buttons read that field later, directly or through goToSettings and goToPlayStore.
 * The banner stays hidden until it loads and is destroyed in onDestroy.
 */
package com.telvozo.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telvozo.Adapter.AndroidDefaultLogAdapter;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.AllNotificationDetail;
import com.telvozo.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AndroidDefaultLogActivity extends AppCompatActivity {

    public static String TAG = "AndroidDefaultLogActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton btnBack;
    ProgressDialog pDialog;
    private TextView lblTitle;
    private AndroidDefaultLogAdapter adapter;
    private ListView listView;
    /**
     * Replaced as a whole by LoadData, and the same list backs the adapter, so a clicked row's
     * position indexes straight into it.
     */
    public ArrayList<AllNotificationDetail> lstAllNotificationDetails = new ArrayList<>();
    Context mContext;
    /**
     * Package of the most recently tapped row, set before its dialog is shown and read only when
     * one of that dialog's buttons is pressed.
     */
    String PackageName;
    private static final int REQUEST_APP_SETTINGS = 168;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_default_log);
        StatusBarUtil.setTransparent(this);
        CU.ShowMigrationInterstitialAds(true,true,false);
        LoadGoogleNativeBannerAd();
        pDialog = new ProgressDialog(this);
        listView = findViewById(R.id.lvPackageList);
        btnBack = findViewById(R.id.btnBack);
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setText("Notification");
        mContext = getBaseContext();
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // LoadData does its work synchronously on this thread, so the spinner is dismissed
                // up front rather than from a completion callback.
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        CU.ShowMigrationInterstitialAds(true,true,false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidDefaultLogActivity.this);
                builder.setTitle(lstAllNotificationDetails.get(position).notificationDetail.Title);
                builder.setMessage(lstAllNotificationDetails.get(position).notificationDetail.Text);
                // Stored in the field because the button listeners run later, after this method
                // has returned.
                PackageName = lstAllNotificationDetails.get(position).PackageName;
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "OPEN",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher entry; in that case the tap only
                                // closes the dialog.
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
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LoadData();
    }

    /**
     * appPackageName is this app's own package and is only logged; the store page opened is for
     * the tapped PackageName. The market: scheme is tried first, and the https page is the
     * fallback when no installed app handles it.
     */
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
        // The package: URI selects the tapped app's details screen, and FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PackageName));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS);
    }


    /**
     * Fetches every record from CU, orders them newest first and binds a new adapter over the same
     * list object, so rows and lstAllNotificationDetails stay in the same order.
     */
    public void LoadData() {
        lstAllNotificationDetails = CU.getAllNotificationData();

        // newest first
        Collections.sort(lstAllNotificationDetails, new Comparator<AllNotificationDetail>() {

            public int compare(AllNotificationDetail o1, AllNotificationDetail o2) {
                return compare(o1.notificationDetail.Time, o2.notificationDetail.Time);
            }

            // Boxed overload with the arguments swapped, which reverses natural order: times 100
            // and 200 sort as 200 then 100.
            public int compare(Long x, Long y) {
                return y.compareTo(x);
            }
        });
        adapter = new AndroidDefaultLogAdapter(this, lstAllNotificationDetails);
        listView.setAdapter(adapter);

    }

    /**
     * Adds a banner AdView to the container, hidden until an ad arrives, using the unit id from
     * CU.
     */
    public void LoadGoogleNativeBannerAd() {
        RelativeLayout adContainer = findViewById(R.id.native_banner_ad_container);
        mAdView = new AdView(AndroidDefaultLogActivity.this);
        mAdView.setVisibility(View.GONE);
        adContainer.addView(mAdView);
        mAdView.setAdUnitId(CU.getGoogleBannerAdsId(AndroidDefaultLogActivity.this));
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // Shown only on a successful load; a failed load leaves the view GONE, so no empty
                // space appears.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity tears down.
        mAdView.destroy();
        super.onDestroy();
    }
}
