package com.telvozo.Modal;

/**
 * All four fields start as empty strings rather than null.
 */
public class MoreApplication {
    public String PackageName = "";
    public String Name = "";
    public String Description = "";
    public String Icon = "";
}
