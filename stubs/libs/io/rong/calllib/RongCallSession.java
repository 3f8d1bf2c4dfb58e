// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.calllib;

/** One audio/video call. */
public class RongCallSession {
    private final String callId;

    public RongCallSession(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }
}
