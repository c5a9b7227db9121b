package com.telvozo.Notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.gson.Gson;
import com.telvozo.AppCode.CU;
import com.telvozo.Modal.NotificationDetail;

import java.net.InetAddress;
import java.util.Objects;

/**
 * Stores clearable notifications from every app, while WhatsApp summary notifications get separate
 * handling.
 */
public class NotificationListenerExampleService extends NotificationListenerService {
    String Tag = "NotificationListenerExampleService";
    /**
     * Holds the last single WhatsApp message so that a later summary notification stores it
     * instead of its own text.
     */
    NotificationDetail TempWhatsnotificationDetail = new NotificationDetail();
    StringBuilder tempMessage = new StringBuilder();
    Context ctx = getBaseContext();
    /**
     * This one instance is overwritten on every posted notification rather than created per call.
     */
    NotificationDetail notificationDetail = new NotificationDetail();
    public String PackageName = "";

    /*
        These are the package names of the apps. for which we want to
        listen the notifications
     */
    private static final class ApplicationPackageNames {
        public static final String FACEBOOK_PACK_NAME = "com.facebook.katana";
        public static final String FACEBOOK_MESSENGER_PACK_NAME = "com.facebook.orca";
        public static final String WHATSAPP_PACK_NAME = "com.whatsapp";
        public static final String INSTAGRAM_PACK_NAME = "com.instagram.android";
    }

    /*
        These are the return codes we use in the method which intercepts
        the notifications, to decide whether we should do something or not
     */
    public static final class InterceptedNotificationCode {
        public static final int FACEBOOK_CODE = 1;
        public static final int WHATSAPP_CODE = 2;
        public static final int INSTAGRAM_CODE = 3;
        public static final int OTHER_NOTIFICATIONS_CODE = 4; // We ignore all notification with code == 4
    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * StatusBarNotification.getKey needs API 20.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        int notificationCode = matchNotificationCode(sbn);
        Log.e(Tag, "onNotificationPosted => " + notificationCode);
        Log.e(Tag, "Time => " + sbn.getPostTime());
        // Non-clearable, ongoing notifications are logged above but never stored.
        if (sbn.isClearable()) {
            Log.e(Tag, "onNotificationPosted => " + notificationCode);
            Log.e(Tag, "Time => " + sbn.getPostTime());
            try {
                PackageName = sbn.getPackageName();
                notificationDetail.ID = sbn.getKey();
                // A missing text or title is stored as an empty string.
                notificationDetail.Text = Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT), "");
                notificationDetail.Title = Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE), "");
                notificationDetail.Time = sbn.getPostTime();
                if (sbn.getPackageName().equals(ApplicationPackageNames.WHATSAPP_PACK_NAME)) {
                    Log.e(Tag, "EXTRA_TEXT => " + notificationDetail.Text);
                    Log.e(Tag, "EXTRA_TITLE => " + notificationDetail.Title);
                    // A summary such as "3 new messages", or one titled "WhatsApp", is not stored
                    // itself. The last single message is passed again with the flag set to true.
                    if (notificationDetail.Text.contains("new messages") || notificationDetail.Title.equals("WhatsApp")) {
                        Log.e(Tag, "com.whatsapp => " + new Gson().toJson(TempWhatsnotificationDetail));
                        CU.setApplicationData(PackageName, TempWhatsnotificationDetail, true);

                    } else {
                        // Copied field by field because notificationDetail is overwritten by the
                        // next posted notification.
                        TempWhatsnotificationDetail.ID = notificationDetail.ID;
                        TempWhatsnotificationDetail.Title = notificationDetail.Title;
                        TempWhatsnotificationDetail.Text = notificationDetail.Text;
                        TempWhatsnotificationDetail.Time = notificationDetail.Time;
                        CU.setApplicationData(PackageName, TempWhatsnotificationDetail, false);
                    }

                } else {
                    Log.e(Tag, "else => " + new Gson().toJson(notificationDetail));
                    CU.setApplicationData(PackageName, notificationDetail, false);
                }
            } catch (Exception ex) {
                Log.e(Tag, "Exception => " + ex);
            }

        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        int notificationCode = matchNotificationCode(sbn);

        // Removals from apps outside the listed packages never broadcast.
        if (notificationCode != InterceptedNotificationCode.OTHER_NOTIFICATIONS_CODE) {
            StatusBarNotification[] activeNotifications = this.getActiveNotifications();

            if (activeNotifications != null && activeNotifications.length > 0) {
                // Broadcasts at most once, and only while another active notification with the
                // same code is still shown. A null or empty list sends nothing.
                for (int i = 0; i < activeNotifications.length; i++) {
                    if (notificationCode == matchNotificationCode(activeNotifications[i])) {
                        Intent intent = new Intent("com.example.notificationlistenerexample");
                        intent.putExtra("Notification Code", notificationCode);
                        sendBroadcast(intent);
                        break;
                    }
                }
            }
        }
    }

    private int matchNotificationCode(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();

        // Facebook and Messenger share one code, so a removal from one can match an active
        // notification from the other.
        if (packageName.equals(ApplicationPackageNames.FACEBOOK_PACK_NAME) || packageName.equals(ApplicationPackageNames.FACEBOOK_MESSENGER_PACK_NAME)) {
            return InterceptedNotificationCode.FACEBOOK_CODE;
        } else if (packageName.equals(ApplicationPackageNames.INSTAGRAM_PACK_NAME)) {
            return InterceptedNotificationCode.INSTAGRAM_CODE;
        } else if (packageName.equals(ApplicationPackageNames.WHATSAPP_PACK_NAME)) {
            return InterceptedNotificationCode.WHATSAPP_CODE;
        } else {
            return InterceptedNotificationCode.OTHER_NOTIFICATIONS_CODE;
        }
    }

    /**
     * Performs a blocking DNS lookup, so Android rejects it on the main thread. Any failure
     * returns false.
     */
    public boolean isInternetAvailable() {
        try {
            final InetAddress address = InetAddress.getByName("google.com");
            return !address.equals("");
        } catch (Exception ex) {
            Log.e(Tag, "isInternetAvailable Exception =>" + ex);
            return false;
        }
    }
}
