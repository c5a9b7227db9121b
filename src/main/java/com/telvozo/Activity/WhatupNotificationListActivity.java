/*
 * Shows the notifications for one fixed package whose titles end with the title passed in the
 * launching intent, newest first, with a banner ad above the list. onCreate wires the views and
 * listeners, then calls LoadData, which replaces applicationData with a filtered, sorted copy and
 * gives it to a new WhatupNotificationListAdapter. Pulling down to refresh runs LoadData again.
 * The item click listener reads the same applicationData object the adapter draws from, so a list
 * position refers to the same entry in both.
 */
package com.telvozo.Activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telvozo.Adapter.WhatupNotificationListAdapter;
import com.telvozo.AppCode.CS;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.AppNotificationList;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.R;
import com.jaeger.library.StatusBarUtil;

import java.util.Collections;
import java.util.Comparator;

public class WhatupNotificationListActivity extends AppCompatActivity {
    public static String TAG = WhatupNotificationListActivity.class.getSimpleName();
    ProgressDialog pDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private WhatupNotificationListAdapter adapter;
    /**
     * Replaced as a whole on every LoadData call; the click listener reads whichever list was
     * loaded last.
     */
    public AppNotificationList applicationData = new AppNotificationList();
    private ImageButton btnBack;
    private TextView lblTitle;
    /**
     * Read once in onCreate and reused by every refresh, both as the header text and as the suffix
     * filter in LoadData.
     */
    String Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatup_notification);
        StatusBarUtil.setTransparent(this);

        CU.ShowMigrationInterstitialAds(true, false, true);

        LoadGoogleNativeBannerAd();

        listView = findViewById(R.id.lvPackageList);
        btnBack = findViewById(R.id.btnBack);
        lblTitle = findViewById(R.id.lblTitle);
        Title = getIntent().getStringExtra(CS.inTitle);

        lblTitle.setText(Title);


        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared first because LoadData runs synchronously on the UI
                // thread, so no later callback would turn it off.
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is valid in applicationData because the adapter's count is the size
                // of this same list.
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(applicationData.lstnotificationDetail.get(i).Text);
                Toast.makeText(getBaseContext(), " Copy Text...", Toast.LENGTH_SHORT).show();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs after the listeners are attached, so the first list is already refreshable and
        // clickable.
        LoadData();
    }

    public void LoadData() {
        // The fetched list holds every stored entry for the package; the loop below narrows it to
        // the current Title.
        applicationData = CU.getApplicationData("com.whatsapp");

        // The kept entries go into a new object rather than being removed from the fetched one, so
        // the fetched list is left unmodified. For example, with Title "Team", entries titled "x @
        // Team" and "Team" are kept and "Team 2" is dropped.
        AppNotificationList copy = new AppNotificationList();
        copy.PackageName = applicationData.PackageName;
        for (int i = 0; i < applicationData.lstnotificationDetail.size(); i++) {
            if (applicationData.lstnotificationDetail.get(i).Title.endsWith(Title)) {
                copy.lstnotificationDetail.add(applicationData.lstnotificationDetail.get(i));
            }
        }
        applicationData = copy;

        // Sorts newest first: the helper swaps its operands, so timestamps 200 and 100 come out as
        // 200 then 100.
        Collections.sort(applicationData.lstnotificationDetail, new Comparator<NotificationDetail>() {
            @Override
            public int compare(NotificationDetail lhs, NotificationDetail rhs) {
                return compare(lhs.Time, rhs.Time);
            }

            // Takes boxed Longs so that compareTo can be called; the two-argument call above
            // resolves to this overload.
            int compare(Long lhs, Long rhs) {
                return rhs.compareTo(lhs);
            }
        });

        // A new adapter is built on each load and keeps a reference to applicationData, which the
        // click listener also uses.
        adapter = new WhatupNotificationListAdapter(WhatupNotificationListActivity.this, applicationData);
        listView.setAdapter(adapter);
    }

    public void LoadGoogleNativeBannerAd() {
        RelativeLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        final AdView mAdView = new AdView(this);
        // Hidden until onAdLoaded makes it visible; a failed load leaves it GONE, so the empty
        // banner takes no space in the container.
        mAdView.setVisibility(View.GONE);
        native_banner_ad_container.addView(mAdView);
        mAdView.setAdUnitId(CU.getGoogleBannerAdsId(WhatupNotificationListActivity.this));
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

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
        // Only delegates; the ad view is not paused or destroyed here.
        super.onDestroy();
    }
}
