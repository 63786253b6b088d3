// Stand-in for RongCloud IMKit (io.rong.imkit.DefaultExtensionModule), not served by the registry.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The extension module that RongIM.init registers. The stand-in has no plugins to offer. */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
