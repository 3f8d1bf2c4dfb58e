// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;

/** An entry of the chat input bar: a button with this title that acts on the chat with targetId. */
public interface IPluginModule {
    String obtainTitle(Context context);

    void onClick(Activity chat, String targetId);
}
