// Stand-in for the unpublished Baidu location SDK (com.baidu.location, not served by any registry; the real one needs native code, the device location hardware and the Baidu location server): only the members this app calls.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers location fixes to its listeners while started. There is no location hardware or Baidu
 * location server here, so no fix ever arrives by itself; a test (or a host that has a position)
 * hands one to every started client with LocationClient.deliverToStartedClients(..).
 */
public class LocationClient {
    private static final List<LocationClient> STARTED = new ArrayList<>();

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
        synchronized (STARTED) {
            if (!STARTED.contains(this)) {
                STARTED.add(this);
            }
        }
    }

    public void stop() {
        synchronized (STARTED) {
            STARTED.remove(this);
        }
    }

    /** Not in the real SDK: gives this fix, on the calling thread, to the listeners of every started client. */
    public static void deliverToStartedClients(BDLocation location) {
        List<LocationClient> clients;
        synchronized (STARTED) {
            clients = new ArrayList<>(STARTED);
        }
        for (LocationClient client : clients) {
            for (BDLocationListener listener : new ArrayList<>(client.listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
