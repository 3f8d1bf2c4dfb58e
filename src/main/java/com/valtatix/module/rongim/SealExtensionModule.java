/*
 * Input-extension module whose lifecycle callbacks, message callback and emoticon tabs all defer
 * to the default module; only the plugin list is built here. getPluginModules returns a fresh list
 * with the image plugin first and the file plugin last. For group, discussion and private
 * conversations it inserts the kit's internal plugins for that type between the two.
 */
package com.valtatix.module.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SealExtensionModule extends DefaultExtensionModule {
    public SealExtensionModule() {
        super();
    }

    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }


    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built instead of reusing super's defaults, so no default plugin appears
        // unless the internal manager returns it.
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
        IPluginModule image = new ImagePlugin();
        IPluginModule file = new FilePlugin();
        pluginModules.add(image);

        // conversationType must not be null, since equals is called on it. Example: a private chat
        // gives image, then the internal private plugins, then file; a type outside these three
        // gives only image and file.
        if (conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.DISCUSSION)
                || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            List<IPluginModule> pluginModules2 = InternalModuleManager.getInstance().getInternalPlugins(conversationType);
            pluginModules.addAll(pluginModules2);
        }
        pluginModules.add(file);
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
