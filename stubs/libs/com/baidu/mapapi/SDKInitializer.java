// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Start-up of the map SDK: keeps the app context and the coordinate type. */
public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
