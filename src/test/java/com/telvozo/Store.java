package com.telvozo;

import com.telvozo.AppCode.CU;
import com.telvozo.Modal.NotificationDetail;

/** Stores notifications the way the listener service does, for the screen tests. */
final class Store {
    static final long DAY = 24 * 60 * 60 * 1000L;

    static void add(String packageName, String title, String text, long time) {
        NotificationDetail detail = new NotificationDetail();
        detail.ID = packageName + time;
        detail.Title = title;
        detail.Text = text;
        detail.Time = time;
        CU.setApplicationData(packageName, detail, false);
    }
}
