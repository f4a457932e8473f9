// Stands in for the IM kit's input extension module (io.rong.imkit.IExtensionModule).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** Supplies the plugin buttons shown under a conversation's input. */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
