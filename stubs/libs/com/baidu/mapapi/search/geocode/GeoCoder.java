// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Address lookups, answered later on the main thread from the small table in Places (the Baidu
 * search server cannot be reached from here): the centre of the place, or RESULT_NOT_FOUND.
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        final LatLng point = Places.find(option.city + option.address);
        if (target != null) {
            main.post(() -> target.onGetGeoCodeResult(point == null
                    ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                    : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point)));
        }
    }

    public void destroy() {
        listener = null;
    }
}
