package com.valtatix.datacenter;

/**
 * Process-wide store of values the screens hand to each other and to the requests.
 */
public class DataCenter {
    private static final DataCenter instance = new DataCenter();

    /** Device string sent as "uuid"; null or "" sends an empty uuid. */
    private String string;
    /** Push token sent at login and registration; empty until a push service gives one. */
    private String token = "";

    public static DataCenter getInstance() {
        return instance;
    }

    /** Request time ("apptime"), the current time in milliseconds. */
    public String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getToken() {
        return token;
    }
}
