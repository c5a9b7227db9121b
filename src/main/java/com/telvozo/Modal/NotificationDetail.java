package com.telvozo.Modal;

/**
 * Time is set from the post time in epoch milliseconds and stays 0 until assigned.
 */
public class NotificationDetail {
    public String ID = "";
    public String Title = "";
    public String Text = "";
    public long Time;
}
