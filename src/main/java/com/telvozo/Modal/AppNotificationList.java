package com.telvozo.Modal;

import java.util.ArrayList;

/**
 * Groups details under one package, and the list starts empty rather than null.
 */
public class AppNotificationList {
    public String PackageName = "";
    public ArrayList<NotificationDetail> lstnotificationDetail = new ArrayList<>();
}
