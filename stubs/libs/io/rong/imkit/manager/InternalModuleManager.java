// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.manager;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** Plugins contributed by other installed kit modules (e.g. calls). None are installed here. */
public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    private InternalModuleManager() {
    }

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType type) {
        return new ArrayList<>();
    }
}
