// Stand-in for the unpublished Baidu location SDK (com.baidu.location, not served by any registry; the real one needs native code, the device location hardware and the Baidu location server): only the members this app calls.
package com.baidu.location;

import com.baidu.mapapi.search.geocode.Places;

/**
 * One location fix: latitude/longitude in degrees, radius (accuracy) in metres, and the city and
 * address of the nearest place the stand-in knows (null when none is near).
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String[] place;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.place = Places.near(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return place == null ? null : place[0];
    }

    public String getAddrStr() {
        return place == null ? null : place[1];
    }
}
