// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * What the chat input bar offers: plugins (image and file by default, in a new modifiable list on
 * every call) and emoticon tabs (none). The lifecycle hooks do nothing by default.
 */
public class DefaultExtensionModule {
    public DefaultExtensionModule() {
    }

    public void onInit(String appKey) {
    }

    public void onConnect(String token) {
    }

    public void onDisconnect() {
    }

    public void onAttachedToExtension(RongExtension extension) {
    }

    public void onDetachedFromExtension() {
    }

    public void onReceivedMessage(Message message) {
    }

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new FilePlugin());
        return plugins;
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }
}
