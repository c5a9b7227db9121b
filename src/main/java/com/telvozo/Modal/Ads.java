package com.telvozo.Modal;

/**
 * Fields start as empty strings, not null, until a caller assigns them.
 */
public class Ads {
    public String Name = "";
    public String Id = "";
}
