/*
 * Call screen built on the call kit's base activity. Every callback forwards to the base class,
 * and only the connected callback adds work of its own.
 */
package com.valtatix.module.rongim;

import android.view.SurfaceView;

import io.rong.callkit.BaseCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class
MyCallActivity    extends BaseCallActivity {
    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {

        super.onCallOutgoing(callSession, localVideo);

    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {

        super.onCallDisconnected(callSession, reason);

    }

    @Override
    public void onOutgoingCallRinging() {

        super.onOutgoingCallRinging();

    }

    @Override
    public void onIncomingCallRinging() {


        super.onIncomingCallRinging();

    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {

        super.onCallConnected(callSession, localVideo);
        // After the base handling has run, accepts the call by the session's call id.
        RongCallClient.getInstance().acceptCall(callSession.getCallId());
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {

        super.onError(errorCode);

    }
}
