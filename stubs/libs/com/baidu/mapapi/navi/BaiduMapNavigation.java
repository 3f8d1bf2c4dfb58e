// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/** Hands a route to the Baidu Maps app, which does the navigating. */
public class BaiduMapNavigation {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private BaiduMapNavigation() {
    }

    /** Opens the route in Baidu Maps; throws BaiduMapAppNotSupportNaviException when that app is not installed. */
    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        if (context == null) {
            throw new BaiduMapAppNotSupportNaviException("no context to open Baidu Maps with");
        }
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Maps is not installed");
        }
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", place(option.startPoint, option.startName))
                .appendQueryParameter("destination", place(option.endPoint, option.endName))
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(BAIDU_MAP_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String place(LatLng point, String name) {
        String latlng = point == null ? "" : "latlng:" + point.latitude + "," + point.longitude;
        return name == null ? latlng : "name:" + name + "|" + latlng;
    }
}
