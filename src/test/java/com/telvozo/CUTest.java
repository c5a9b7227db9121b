/*
 * Checks the results of CU.AutoDeleteDay, CU.getApplicationData and
 * CU.ShowMigrationInterstitialAds directly, plus the URI GenericFileProvider builds, under
 * Robolectric with notifications added through Store.
 */
package com.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.telvozo.AppCode.CU;
import com.telvozo.AppCode.GenericFileProvider;
import com.telvozo.Modal.AppNotificationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CUTest {

    @Test
    public void autoDeleteRemovesWholeDaysAtLeastThatOldAndEmptiedApps() {
        long now = System.currentTimeMillis();
        // This one is just over two days old, so the test expects it gone once the period is 2;
        // the 47-hour one is under two days and stays.
        Store.add("com.example.a", "Two days", "gone", now - 2 * Store.DAY - 1000);
        Store.add("com.example.a", "47 hours", "kept", now - 47 * 60 * 60 * 1000L);
        Store.add("com.example.b", "Three days", "gone", now - 3 * Store.DAY);
        Store.add("com.example.c", "Now", "kept", now);

        // This call runs before any period is chosen, and all three apps are expected to remain.
        CU.AutoDeleteDay();
        assertEquals(3, CU.getApplicationData().size());

        CU.setAutoDeleteDay("2");
        CU.AutoDeleteDay();
        List<AppNotificationList> left = CU.getApplicationData();
        // com.example.b held only one old notification, so the whole app is expected to drop out,
        // leaving a and c.
        assertEquals(2, left.size());
        assertEquals("com.example.a", left.get(0).PackageName);
        assertEquals("47 hours", left.get(0).lstnotificationDetail.get(0).Title);
        assertEquals(1, left.get(0).lstnotificationDetail.size());
        assertEquals("com.example.c", left.get(1).PackageName);
    }

    @Test
    public void unknownPackageGivesAnEmptyList() {
        AppNotificationList none = CU.getApplicationData("com.example.none");
        // An unknown package gives an empty object rather than null: a blank package name and an
        // empty list.
        assertEquals("", none.PackageName);
        assertTrue(none.lstnotificationDetail.isEmpty());
    }

    @Test
    public void noReadyInterstitialShowsNothingOnEveryPath() {
        // With no interstitial loaded under Robolectric, each of the three flag combinations is
        // expected to return false.
        assertFalse(CU.ShowMigrationInterstitialAds(false, false, true));
        assertFalse(CU.ShowMigrationInterstitialAds(false, true, false));
        assertFalse(CU.ShowMigrationInterstitialAds(false, false, false));
    }

    @Test
    public void fileProviderGivesAContentUriUnderItsPath() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = GenericFileProvider.getUriForFile(context, "com.telvozo.provider", new File(context.getFilesDir(), "log.txt"));
        assertEquals("content://com.telvozo.provider/files/log.txt", uri.toString());
    }
}
