/*
 * Exercises MainActivity under Robolectric: rows and row taps, the header buttons, the
 * notification-access prompt, the auto-delete dialog, the rating dialog on back and the ad ids
 * saved at start. Notifications come from Store, and started activities are read back with
 * getNextStartedActivity. Tests that check started intents therefore grant access first; otherwise
 * the settings intent is the first one recorded.
 */
package com.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.telvozo.Activity.AndroidDefaultLogActivity;
import com.telvozo.Activity.AppNotificationListActivity;
import com.telvozo.Activity.MainActivity;
import com.telvozo.AppCode.CS;
import com.telvozo.AppCode.CU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The value names a component of this package, which is what MainActivity's access check looks
     * for; without it a start also fires the listener settings intent.
     */
    private static void grantAccess() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.telvozo/com.telvozo.Notification.NotificationListenerExampleService");
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsOneRowPerAppAndOpensItsList() {
        grantAccess();
        // Package a gets two notifications around b's. The test expects one row per app, with a
        // listed first and showing its latest text.
        Store.add("com.example.a", "A1", "first", 1000);
        Store.add("com.example.b", "B1", "only", 2000);
        Store.add("com.example.a", "A2", "last", 3000);
        MainActivity activity = start();

        assertEquals(List.of("com.example.a", "com.example.b"), ScreensTest.rows(activity, R.id.tvApplicationName));
        assertEquals(List.of("last", "only"), ScreensTest.rows(activity, R.id.tvLastNotificationDescription));
        // Row 1 is com.example.b, so its package is the extra on the started intent.
        ScreensTest.tapRow(activity, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppNotificationListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.b", opened.getStringExtra(CS.inPackageName));

        activity.findViewById(R.id.btnAllNotification).performClick();
        assertEquals(AndroidDefaultLogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForNotificationAccessOnlyWhenNotGranted() {
        // Without access, the first activity started is the system listener settings; after
        // granting, a fresh start launches nothing.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(start()).getNextStartedActivity().getAction());
        grantAccess();
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void autoDeleteChoiceRemovesOldNotificationsAndOffKeepsThem() {
        grantAccess();
        long now = System.currentTimeMillis();
        // Eight days old, one day past the 7-day choice made below, next to one posted now.
        Store.add("com.example.a", "Old", "eight days", now - 8 * Store.DAY);
        Store.add("com.example.a", "New", "today", now);
        MainActivity activity = start();

        activity.findViewById(R.id.btnAutoDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Nothing has been chosen yet, so the stored value is off and item 0 is checked.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Item 2 stores 7, and the expected rows show the old notification removed before the list
        // reloads.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("7", CU.getAutoDeleteDay());
        assertEquals(List.of("today"), ScreensTest.rows(activity, R.id.tvLastNotificationDescription));

        // An eight-day-old notification added now must survive switching back to off, so it and
        // the one posted now remain.
        Store.add("com.example.a", "Old", "again", now - 8 * Store.DAY);
        activity.findViewById(R.id.btnAutoDelete).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        assertEquals("off", CU.getAutoDeleteDay());
        assertEquals(2, CU.getApplicationData("com.example.a").lstnotificationDetail.size());
    }

    @Test
    public void backAsksForARatingOnceANotificationIsStored() {
        grantAccess();
        MainActivity activity = start();
        // Nothing is stored, so the rating flag is off and back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Once a notification is stored the flag is expected to be on, so back shows the dialog
        // and the activity stays.
        Store.add("com.example.a", "A1", "text", 1000);
        activity = start();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the work queued by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The market link is the intent recorded, so the web fallback is not reached here; the id
        // is this app's own package.
        assertEquals("market://details?id=com.telvozo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(CU.getShowRateUsAlert());
    }

    @Test
    public void startSavesTheRemoteConfigAdIds() {
        grantAccess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs tasks queued on the main looper during start before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        Context context = controller.get();
        SharedPreferences ids = context.getSharedPreferences(CS.ADIds, Context.MODE_PRIVATE);
        assertEquals("ca-app-pub-3940256099942544/6300978111", ids.getString(CS.NotificationGoogleBannerAdsId, null));
        assertEquals("ca-app-pub-3940256099942544/1033173712", ids.getString(CS.NotificationGoogleInterstitialAdsId, null));
        assertEquals("IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", ids.getString(CS.NotificationFbInterstitialAdsId, null));
        // The Facebook banner id getter is expected to return the same string saved as the
        // Facebook interstitial id.
        assertEquals("IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", CU.getFBBannerAdsId(context));
    }
}
