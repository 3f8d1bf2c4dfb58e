/*
 * Limits the input extension's plugin list to the image plugin alone, whatever the conversation
 * type.
 */
package com.valtatix.module.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> mPlugins = super.getPluginModules(conversationType);

        // Empties the defaults that the base class returned, so the list from super must be
        // mutable; the result holds exactly one ImagePlugin.
        mPlugins.clear();

        mPlugins.add(new ImagePlugin());

        return mPlugins;

    }
}
