// Stand-in for RongCloud IMKit (io.rong.imkit.IExtensionModule), not served by the registry.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** An extension of the conversation screen: the plugins it offers per conversation type. */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
