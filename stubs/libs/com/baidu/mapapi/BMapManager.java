// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Holds the application context given to SDKInitializer.initialize(..). */
public class BMapManager {
    static Context context;

    private BMapManager() {
    }

    /** The application context; before initialize(..) it is looked up from the running process. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // no running application: stays null
            }
        }
        return context;
    }
}
