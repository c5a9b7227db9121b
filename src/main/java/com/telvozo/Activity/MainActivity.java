/*
 * Builds the launcher screen and routes the user from it. onCreate wires the views and click
 * handlers and sends the user to the system listener settings when the secure setting does not
 * name this package. It then calls LoadData, which replaces both lstApplicationData and the
 * adapter from CU.getApplicationData. Row taps index into lstApplicationData, so the list and the
 * adapter have to be replaced together. The auto-delete dialog stores the choice, runs
 * CU.AutoDeleteDay and reloads the rows; back shows a rating dialog only while
 * CU.getShowRateUsAlert is true.
 */
package com.telvozo.Activity;

import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.telvozo.Adapter.PackageListAdapter;
import com.telvozo.AppCode.CS;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.AppNotificationList;
import com.telvozo.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher screen: one row per app with its last notification. A tap opens that app's list;
 * the header opens all notifications, the auto-delete choice and the more-apps list.
 */
public class MainActivity extends AppCompatActivity {

    public static String TAG = "MainActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView lblTitle;
    private PackageListAdapter adapter;
    private ListView listView;
    public ArrayList<AppNotificationList> lstApplicationData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparent(this);
        CU.getFirebaseRemoteConfig(this);
        CU.AutoDeleteDay();

        listView = findViewById(R.id.lvPackageList);
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setText(R.string.app_name);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // LoadData runs synchronously on the main thread, so there is no later moment to
                // clear the spinner; it is simply hidden before the rows are rebuilt.
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), AppNotificationListActivity.class);
                // position is valid for lstApplicationData because LoadData hands this same list
                // to the adapter; tapping row 1 of a two-app list opens the second app's package.
                intent.putExtra(CS.inPackageName, lstApplicationData.get(position).PackageName);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnAllNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), AndroidDefaultLogActivity.class));
            }
        });

        findViewById(R.id.btnAutoDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutoDeleteDialog();
            }
        });

        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), MoreApplicationActivity.class));
            }
        });

        // Access is only requested, not awaited: the settings screen opens on top and this screen
        // still loads whatever is already stored.
        if (!isNotificationAccessGranted()) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }

        LoadData();
    }

    /**
     * A fresh adapter is built on each call instead of notifying the old one, so the click handler
     * and the adapter share the list fetched here.
     */
    public void LoadData() {
        lstApplicationData = CU.getApplicationData();
        adapter = new PackageListAdapter(this, lstApplicationData);
        listView.setAdapter(adapter);
    }

    private boolean isNotificationAccessGranted() {
        // The secure setting lists enabled listeners as package/class component names and is null
        // when none are set, which counts as not granted. The trailing slash stops a package such
        // as com.telvozo.other from matching com.telvozo.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(getPackageName() + "/");
    }

    /**
     * Offers "off" and a few day counts; the stored value stays "off" or a whole number of days.
     */
    private void showAutoDeleteDialog() {
        // values runs parallel to the auto_delete_labels array shown in the dialog, so the label
        // at index i stores values[i]. In the tests, index 0 is off and index 2 is 7; indexOf
        // gives -1 for a value not in the array, which leaves no item checked.
        final String[] values = getResources().getStringArray(R.array.auto_delete_values);
        int checked = Arrays.asList(values).indexOf(CU.getAutoDeleteDay());
        new AlertDialog.Builder(this)
                .setTitle(R.string.auto_delete)
                .setSingleChoiceItems(R.array.auto_delete_labels, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG, "AutoDeleteDay => " + values[which]);
                        // The value is stored before CU.AutoDeleteDay runs and LoadData rebuilds
                        // the rows, so a shorter period shows at once: choosing 7 removes an
                        // eight-day-old row as the dialog closes.
                        CU.setAutoDeleteDay(values[which]);
                        CU.AutoDeleteDay();
                        LoadData();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // With the flag off, back behaves normally and the activity finishes without a dialog.
        if (!CU.getShowRateUsAlert()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is cleared before leaving for the store, so later back presses
                        // skip this dialog.
                        CU.setShowRateUsAlert(false);
                        goToPlayStore();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * The market scheme opens the store app. When no activity handles it, startActivity throws
     * ActivityNotFoundException and the same page opens as a web link.
     */
    private void goToPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
