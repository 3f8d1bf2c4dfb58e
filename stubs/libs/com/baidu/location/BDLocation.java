// Stand-in for the unpublished Baidu location SDK (com.baidu.location, not served by any registry; the real one needs native code, the device location hardware and the Baidu location server): only the members this app calls.
package com.baidu.location;

/** One location fix: latitude/longitude in degrees, radius (accuracy) in metres. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
