// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker image: a bitmap or a drawable resource id of the app. */
public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
