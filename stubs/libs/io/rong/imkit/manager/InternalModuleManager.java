// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.manager;

import io.rong.callkit.AudioPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** Plugins contributed by the other installed kit: the call kit's voice call, for private chats. */
public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    private InternalModuleManager() {
    }

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        if (type == Conversation.ConversationType.PRIVATE) plugins.add(new AudioPlugin());
        return plugins;
    }
}
