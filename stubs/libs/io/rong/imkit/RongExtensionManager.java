// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The extension modules whose plugins the chat input bar offers; the default module until an app registers its own. */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(DefaultExtensionModule module) {
        modules.remove(module);
    }
}
