package com.valtatix.datacenter;

/**
 * App constants sent with every request, and the periods the app works with.
 */
public class ConstantGloble {
    /** Sent as "appid" in every request. */
    public static final String APPid = "1001";
    /** App secret: md5-hashed into "appsecret" at login and into every appkey. */
    public static final String APPS = "valtatix";
    /** Length of one page of a paged list. */
    public static final int pagesize = 10;
    /** Period of the doctor's location upload in milliseconds. */
    public static final int time = 60 * 1000;
}
