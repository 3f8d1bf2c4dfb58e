// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): the places its geocoder and the location stand-in know, in place of Baidu's search server.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/** The centres of a few cities and their districts (the app's area table); other places are not known. */
public final class Places {
    /** City, district ("" for the city itself), latitude, longitude. */
    private static final Object[][] TABLE = {
            {"北京市", "", 39.9042, 116.4074}, {"北京市", "东城区", 39.9288, 116.4160},
            {"北京市", "朝阳区", 39.9215, 116.4431}, {"北京市", "海淀区", 39.9599, 116.2983},
            {"上海市", "", 31.2304, 121.4737}, {"上海市", "黄浦区", 31.2317, 121.4846},
            {"上海市", "浦东新区", 31.2215, 121.5447},
            {"广州市", "", 23.1291, 113.2644}, {"广州市", "越秀区", 23.1290, 113.2668},
            {"广州市", "天河区", 23.1246, 113.3612},
            {"深圳市", "", 22.5431, 114.0579}, {"深圳市", "福田区", 22.5410, 114.0543},
            {"深圳市", "南山区", 22.5333, 113.9304},
            {"杭州市", "", 30.2741, 120.1551}, {"杭州市", "上城区", 30.2425, 120.1693},
            {"杭州市", "西湖区", 30.2595, 120.1300},
    };
    /** A fix farther than this from every known place gets no city or address. */
    private static final double NEAR_M = 50000;

    private Places() {
    }

    /** The centre of the most exact known place the text names (a district of its city, else the city), or null. */
    static LatLng find(String text) {
        Object[] found = null;
        for (Object[] place : TABLE) {
            if (text.contains((String) place[0]) && text.contains((String) place[1])
                    && (found == null || ((String) found[1]).isEmpty())) {
                found = place;
            }
        }
        return found == null ? null : new LatLng((Double) found[2], (Double) found[3]);
    }

    /** {city, address} of the known district or city nearest to the point, or null when none is near. */
    public static String[] near(double latitude, double longitude) {
        Object[] nearest = null;
        double best = NEAR_M;
        for (Object[] place : TABLE) {
            double d = DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng((Double) place[2], (Double) place[3]));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest == null ? null : new String[]{(String) nearest[0], nearest[0] + (String) nearest[1]};
    }
}
