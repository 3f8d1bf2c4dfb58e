// Stand-in for the unpublished Baidu location SDK (com.baidu.location, not served by any registry; the real one needs native code, the device location hardware and the Baidu location server): only the members this app calls.
package com.baidu.location;

/** Receives location fixes from a started LocationClient. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
