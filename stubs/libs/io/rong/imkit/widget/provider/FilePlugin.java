// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;

/** The "send a file" entry. There is no file message here, so it only says so. */
public class FilePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Activity chat, String targetId) {
        Toast.makeText(chat, "暂不支持发送文件", Toast.LENGTH_SHORT).show();
    }
}
