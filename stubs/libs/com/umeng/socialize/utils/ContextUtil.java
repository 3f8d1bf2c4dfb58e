// Stand-in for the unpublished Umeng share SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize.utils;

import android.content.Context;

/** Holds the application context that UMShareAPI.get(..) was given. */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    /** Package name of the app, or null before UMShareAPI.get(..) has run. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
