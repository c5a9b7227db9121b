/*
 * Feeds built StatusBarNotification objects to the listener service and reads back what is stored,
 * through CU.getApplicationData, and what is broadcast. sbn is the shared builder, also used by
 * LauncherStart. whatsapp formats the stored com.whatsapp rows as title|text, so a whole sequence
 * can be compared at once.
 */
package com.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.telvozo.AppCode.CU;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.Notification.NotificationListenerExampleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerExampleServiceTest {
    /**
     * A field initialiser, so each test gets a fresh service instance.
     */
    private final NotificationListenerExampleService service = Robolectric.setupService(NotificationListenerExampleService.class);

    /**
     * The time also serves as the notification id and the post time. A null title leaves
     * EXTRA_TITLE out, while text is put even when null; the tag and the override group key are
     * null.
     */
    static StatusBarNotification sbn(String packageName, String title, String text, long time, int flags) {
        Notification notification = new Notification();
        notification.flags = flags;
        if (title != null) {
            notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        }
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(packageName, packageName, (int) time, null, 0, 0, notification, Process.myUserHandle(), null, time);
    }

    private static List<String> whatsapp() {
        List<String> rows = new ArrayList<>();
        for (NotificationDetail detail : CU.getApplicationData("com.whatsapp").lstnotificationDetail) {
            rows.add(detail.Title + "|" + detail.Text);
        }
        return rows;
    }

    @Test
    public void storesAClearableNotificationAndSetsTheRateFlag() {
        assertFalse(CU.getShowRateUsAlert());
        StatusBarNotification posted = sbn("com.example.mail", "Anna", "Lunch?", 1000, 0);
        service.onNotificationPosted(posted);

        List<NotificationDetail> stored = CU.getApplicationData("com.example.mail").lstnotificationDetail;
        assertEquals(1, stored.size());
        // The stored ID is the notification's key, not its numeric id.
        assertEquals(posted.getKey(), stored.get(0).ID);
        assertEquals("Anna", stored.get(0).Title);
        assertEquals("Lunch?", stored.get(0).Text);
        assertEquals(1000, stored.get(0).Time);
        // Storing the first notification is expected to switch the rating flag on.
        assertTrue(CU.getShowRateUsAlert());
    }

    @Test
    public void skipsOngoingButStoresUntitledAndTextlessNotifications() {
        // An ongoing notification is skipped entirely: nothing is stored and the flag stays off.
        service.onNotificationPosted(sbn("com.example.music", "Song", "Playing", 1000, Notification.FLAG_ONGOING_EVENT));
        assertTrue(CU.getApplicationData().isEmpty());
        assertFalse(CU.getShowRateUsAlert());

        service.onNotificationPosted(sbn("com.example.mail", null, "No title", 2000, 0));
        service.onNotificationPosted(sbn("com.example.mail", "No text", null, 3000, 0));
        List<NotificationDetail> stored = CU.getApplicationData("com.example.mail").lstnotificationDetail;
        assertEquals(2, stored.size());
        // A missing title or text is stored as an empty string, and the rows keep posting order.
        assertEquals("|No title", stored.get(0).Title + "|" + stored.get(0).Text);
        assertEquals("No text|", stored.get(1).Title + "|" + stored.get(1).Text);
    }

    @Test
    public void normalisesWhatsappTitlesAndDropsRepeats() {
        // Expected titles: Bob @ Family: Bob becomes Bob @ Family, and Alice (3 messages) becomes
        // Alice. The post at 3000 then matches the stored Alice|see you and is not added, while
        // later is.
        service.onNotificationPosted(sbn("com.whatsapp", "Bob @ Family: Bob", "hi all", 1000, 0));
        service.onNotificationPosted(sbn("com.whatsapp", "Alice (3 messages)", "see you", 2000, 0));
        service.onNotificationPosted(sbn("com.whatsapp", "Alice", "see you", 3000, 0));
        service.onNotificationPosted(sbn("com.whatsapp", "Alice", "later", 4000, 0));
        assertEquals(List.of("Bob @ Family|hi all", "Alice|see you", "Alice|later"), whatsapp());
    }

    @Test
    public void whatsappSummaryStoresTheLastSingleMessageOnce() {
        service.onNotificationPosted(sbn("com.whatsapp", "Bob", "hello", 1000, 0));
        service.onNotificationPosted(sbn("com.whatsapp", "Bob", "hello", 2000, 0));
        // Both summaries, one titled WhatsApp and one with the text 2 new messages, are expected
        // to store nothing, leaving the two Bob posts; the second keeps time 2000.
        service.onNotificationPosted(sbn("com.whatsapp", "WhatsApp", "2 new messages", 3000, 0));
        service.onNotificationPosted(sbn("com.whatsapp", "Bob", "2 new messages", 4000, 0));
        assertEquals(List.of("Bob|hello", "Bob|hello"), whatsapp());
        assertEquals(2000, CU.getApplicationData("com.whatsapp").lstnotificationDetail.get(1).Time);
    }

    @Test
    public void removalBroadcastsOnlyWhileAnotherOfThatCodeIsActive() {
        // There are no active notifications yet, so this removal must not broadcast.
        service.onNotificationRemoved(sbn("com.facebook.katana", "Post", "liked", 1000, 0));
        shadowOf(service).addActiveNotification(sbn("com.facebook.orca", "Chat", "hey", 2000, 0));
        shadowOf(service).addActiveNotification(sbn("com.example.other", "Other", "x", 3000, 0));
        // Of the four removals, only the last one is expected to broadcast. It is made while the
        // com.facebook.orca notification is active and carries FACEBOOK_CODE under the
        // Notification Code extra.
        service.onNotificationRemoved(sbn("com.instagram.android", "Story", "new", 4000, 0));
        service.onNotificationRemoved(sbn("com.example.other", "Other", "y", 5000, 0));
        service.onNotificationRemoved(sbn("com.facebook.katana", "Post", "liked", 6000, 0));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.example.notificationlistenerexample", sent.get(0).getAction());
        assertEquals(NotificationListenerExampleService.InterceptedNotificationCode.FACEBOOK_CODE, sent.get(0).getIntExtra("Notification Code", 0));
    }
}
