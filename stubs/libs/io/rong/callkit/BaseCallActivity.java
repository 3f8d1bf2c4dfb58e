// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.callkit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * Base of a call screen: shows whom it calls and receives the call events. There is no media
 * engine or call server here, so an outgoing call rings and then fails with SERVICE_UNAVAILABLE:
 * the screen says 通话未接通 and closes. A call that ends closes the screen too.
 */
public class BaseCallActivity extends FragmentActivity {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("正在呼叫 " + getIntent().getStringExtra("targetId"));
        setContentView(status);
        RongCallSession session = new RongCallSession(String.valueOf(System.currentTimeMillis()));
        onCallOutgoing(session, null);
        onOutgoingCallRinging();
        new Handler(Looper.getMainLooper()).post(() -> onError(RongCallCommon.CallErrorCode.SERVICE_UNAVAILABLE));
    }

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
        status.setText("通话未接通");
        Toast.makeText(this, "通话未接通", Toast.LENGTH_SHORT).show();
        finish();
    }
}
