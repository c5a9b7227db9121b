/*
 * Downloads a JSON app list on a background thread and shows it once the result is posted back to
 * the main thread. lstMoreApplication and the adapter are replaced together inside runOnUiThread,
 * and the row click handler indexes into that list, so a tap position matches the list the adapter
 * shows. Until the load ends no adapter is set and there are no rows to tap.
 */
package com.telvozo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.telvozo.Adapter.MoreApplicationAdapter;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.MoreApplication;
import com.telvozo.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the apps at CU.MoreAppURL (a JSON list of MoreApplication). A tap opens that app's store
 * page. A failed download or unreadable JSON is logged and leaves the list empty.
 */
public class MoreApplicationActivity extends AppCompatActivity {

    public static String TAG = "MoreApplicationActivity";
    private ImageButton btnBack;
    private TextView lblTitle;
    private ListView listView;
    public ArrayList<MoreApplication> lstMoreApplication = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_application);
        StatusBarUtil.setTransparent(this);
        CU.ShowMigrationInterstitialAds(true, false, false);

        listView = findViewById(R.id.lvPackageList);
        btnBack = findViewById(R.id.btnBack);
        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setText(R.string.more_apps);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToPlayStore(lstMoreApplication.get(position).PackageName);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // LoadData does network I/O, which Android rejects on the main thread, so it runs
                // here and only its result is handed back for the view update.
                final ArrayList<MoreApplication> loaded = LoadData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is written on the main thread, the same thread that reads it
                        // in the click handler.
                        lstMoreApplication = loaded;
                        listView.setAdapter(new MoreApplicationAdapter(MoreApplicationActivity.this, lstMoreApplication));
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads and reads the list; runs off the main thread.
     */
    public ArrayList<MoreApplication> LoadData() {
        // try-with-resources closes the reader and the connection stream whether parsing succeeds
        // or throws.
        try (Reader reader = new InputStreamReader(new URL(CU.MoreAppURL).openStream(), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MoreApplication objects rather than maps.
            ArrayList<MoreApplication> lst = new Gson().fromJson(reader, new TypeToken<ArrayList<MoreApplication>>() {
            }.getType());
            // fromJson returns null for a JSON null instead of throwing; that case falls through
            // to the empty list.
            if (lst != null) {
                return lst;
            }
        } catch (Exception e) {
            // Any failure ends here and yields an empty list: a bad URL, a network error, or a
            // body that does not parse as JSON, such as an HTML page.
            Log.e(TAG, "Exception => " + e);
        }
        return new ArrayList<>();
    }

    private void goToPlayStore(String PackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
        }
    }
}
