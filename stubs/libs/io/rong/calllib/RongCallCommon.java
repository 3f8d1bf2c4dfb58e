// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.calllib;

/** Holder of the call error and hang-up reason types. */
public class RongCallCommon {
    private RongCallCommon() {
    }

    public enum CallErrorCode {
        /** No call service can be reached from this host. */
        SERVICE_UNAVAILABLE
    }

    public enum CallDisconnectedReason {
        HANGUP,
        REMOTE_HANGUP
    }
}
