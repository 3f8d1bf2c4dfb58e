// Stand-in for the unpublished RongCloud call SDK (io.rong.calllib / io.rong.callkit, not served by any registry; the real one needs a native media engine and the RongCloud server): only the members this app calls.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;

/** The call kit's entry of the chat input bar: a voice call to the other party. */
public class AudioPlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "语音通话";
    }

    @Override
    public void onClick(Activity chat, String targetId) {
        RongCallKit.startSingleCall(chat, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }
}
