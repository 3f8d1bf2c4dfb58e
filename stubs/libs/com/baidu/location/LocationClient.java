// Stand-in for the unpublished Baidu location SDK (com.baidu.location, not served by any registry; the real one needs native code, the device location hardware and the Baidu location server): only the members this app calls.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its listeners. There is no location hardware or Baidu location server here, so no fix ever
 * arrives.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
    }

    public void stop() {
    }
}
