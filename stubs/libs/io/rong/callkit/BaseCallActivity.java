// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.callkit;

import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/** Base of a call screen: receives the call events. A call that ends or fails closes the screen. */
public class BaseCallActivity extends FragmentActivity {
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
    }

    public void onOutgoingCallRinging() {
    }

    public void onIncomingCallRinging() {
    }

    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
    }

    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        finish();
    }

    public void onError(RongCallCommon.CallErrorCode errorCode) {
        finish();
    }
}
