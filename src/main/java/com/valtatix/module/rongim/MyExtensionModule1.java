/*
 * Extension module that replaces the default plugins with a single image plugin for every
 * conversation type.
 */
package com.valtatix.module.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule1 extends DefaultExtensionModule {
    public MyExtensionModule1() {
        super();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Clears the list returned by super in place and adds one ImagePlugin, so a default plugin
        // never appears in the input bar.
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());
        return pluginModules;
    }
}
