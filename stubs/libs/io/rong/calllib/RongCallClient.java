// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.calllib;

/** The call engine. There is no media engine or call server here, so no call ever exists to accept. */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    private RongCallClient() {
    }

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** Accepts the incoming call with this id; with no call service there is none, so nothing happens. */
    public void acceptCall(String callId) {
    }
}
