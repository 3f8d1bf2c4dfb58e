// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.callkit;

import android.content.Context;

/** Starts calls. Calls need a connected IM client, which never exists here, so none is started. */
public class RongCallKit {
    private RongCallKit() {
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }

    /** Would open the one-to-one call screen for targetId; without an IM connection it does nothing. */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
    }
}
