/*
 * Tests the three notification list screens under Robolectric and holds the row helpers other
 * tests share. rows renders every adapter row of R.id.lvPackageList and reads one text view from
 * each, and tapRow fires the list's item click listener. checkDialog drives a row's dialog once
 * per button, reopening it each time, and checks what each button starts.
 */
package com.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.telvozo.Activity.AndroidDefaultLogActivity;
import com.telvozo.Activity.AppNotificationListActivity;
import com.telvozo.Activity.WhatupNotificationListActivity;
import com.telvozo.AppCode.CS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getView with a null convertView inflates a fresh row for each position, so the list does not
     * need to be laid out or scrolled.
     */
    static List<String> rows(Activity activity, int textId) {
        ListView listView = activity.findViewById(R.id.lvPackageList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    static void tapRow(Activity activity, int position) {
        ListView listView = activity.findViewById(R.id.lvPackageList);
        // performItemClick calls the list's OnItemClickListener for that position, as a tap would.
        shadowOf(listView).performItemClick(position);
    }

    /** Taps the row and each dialog button in turn; checks the dialog and the intents for that package. */
    private static void checkDialog(Activity activity, int position, String title, String text, String packageName) {
        // Registers a launcher activity for the package, so a launch intent for it can be found;
        // the positive button is expected to start this component.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        List<Intent> started = new ArrayList<>();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            // The row is tapped again for each button, since getLatestDialog then returns the
            // dialog opened by that tap.
            tapRow(activity, position);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(title, shadowOf(dialog).getTitle().toString());
            assertEquals(text, shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // Runs the click work queued on the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        // Positive is expected to start the app, negative to open its details settings page and
        // neutral to open its market page.
        assertEquals(packageName + ".Main", started.get(0).getComponent().getClassName());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.get(1).getAction());
        assertEquals("package:" + packageName, started.get(1).getDataString());
        assertEquals("market://details?id=" + packageName, started.get(2).getDataString());
    }

    @Test
    public void allNotificationsNewestFirstWithDialogAndBanner() {
        Store.add("com.example.a", "A1", "old", 1000);
        Store.add("com.example.b", "B1", "new", 3000);
        Store.add("com.example.a", "A2", "middle", 2000);
        Activity activity = Robolectric.buildActivity(AndroidDefaultLogActivity.class).setup().get();

        // Rows run newest first across all apps, so A2 at 2000 sits between B1 and A1.
        assertEquals(List.of("B1", "A2", "A1"), rows(activity, R.id.tvApplicationName));
        checkDialog(activity, 1, "A2", "middle", "com.example.a");

        RelativeLayout banner = activity.findViewById(R.id.native_banner_ad_container);
        // The banner container's first child is expected to be an AdView that is hidden.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void oneAppsNotificationsNewestFirstWithDialog() {
        Store.add("com.example.a", "A1", "old", 1000);
        Store.add("com.example.b", "B1", "other app", 3000);
        Store.add("com.example.a", "A2", "new", 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppNotificationListActivity.class)
                .putExtra(CS.inPackageName, "com.example.a");
        Activity activity = Robolectric.buildActivity(AppNotificationListActivity.class, intent).setup().get();

        // Only com.example.a rows appear, newest first; B1 from the other package is left out.
        assertEquals(List.of("A2", "A1"), rows(activity, R.id.tvApplicationName));
        checkDialog(activity, 0, "A2", "new", "com.example.a");
    }

    private static void storeWhatsapp() {
        // Two messages share the text after @, Team, and one has no @, which gives two
        // conversations in the list.
        Store.add("com.whatsapp", "Ann @ Team", "first", 1000);
        Store.add("com.whatsapp", "Bob", "hello", 2000);
        Store.add("com.whatsapp", "Cid @ Team", "latest", 3000);
    }

    @Test
    public void whatsappShowsOneRowPerConversationAndOpensIt() {
        storeWhatsapp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppNotificationListActivity.class)
                .putExtra(CS.inPackageName, "com.whatsapp");
        Activity activity = Robolectric.buildActivity(AppNotificationListActivity.class, intent).setup().get();

        // Expected titles are @ Team for the group and Bob for the single sender; the group row
        // comes first and shows its latest text.
        assertEquals(List.of("@ Team", "Bob"), rows(activity, R.id.tvApplicationName));
        assertEquals(List.of("latest", "hello"), rows(activity, R.id.tvLastNotificationDescription));
        tapRow(activity, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatupNotificationListActivity.class.getName(), opened.getComponent().getClassName());
        // The conversation screen receives the row title through CS.inTitle.
        assertEquals("Bob", opened.getStringExtra(CS.inTitle));
    }

    @Test
    public void conversationNewestFirstAndTapCopiesText() {
        storeWhatsapp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatupNotificationListActivity.class)
                .putExtra(CS.inTitle, "Team");
        Activity activity = Robolectric.buildActivity(WhatupNotificationListActivity.class, intent).setup().get();

        assertEquals(List.of("latest", "first"), rows(activity, R.id.tvLastNotificationDescription));
        // The name column shows each sender's part before @, with its trailing space kept.
        assertEquals(List.of("Cid ", "Ann "), rows(activity, R.id.tvApplicationName));
        tapRow(activity, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping row 1, the older message, copies its text to the clipboard and shows the copy
        // toast.
        assertEquals("first", clipboard.getText().toString());
        assertEquals(" Copy Text...", ShadowToast.getTextOfLatestToast());
    }
}
