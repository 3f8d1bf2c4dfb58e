// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Starts calls: opens the call screen the app declares for the call's action. */
public class RongCallKit {
    public static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";

    private RongCallKit() {
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }

    /** Opens the one-to-one call screen for targetId (extra "targetId"); nothing when none is declared. */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        Intent intent = new Intent(mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? ACTION_SINGLE_AUDIO : ACTION_SINGLE_VIDEO)
                .setPackage(context.getPackageName()).putExtra("targetId", targetId);
        ResolveInfo screen = context.getPackageManager().resolveActivity(intent, 0);
        if (screen == null) return;
        intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
