package com.telvozo.Modal;

/**
 * Pairs a package name with one detail, and both start out non-null.
 */
public class AllNotificationDetail {
    public String PackageName = "";
    public NotificationDetail notificationDetail = new NotificationDetail();
}
