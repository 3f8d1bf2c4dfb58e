// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The "send a picture" entry: asks the device for a picture; the chat screen sends the one picked. */
public class ImagePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Activity chat, String targetId) {
        chat.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }
}
