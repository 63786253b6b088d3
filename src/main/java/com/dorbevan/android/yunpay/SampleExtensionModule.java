/*
 * Keeps every behaviour of DefaultExtensionModule except plugins, of which it offers none for any
 * conversation type.
 */
package com.dorbevan.android.yunpay;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/*
 * 继承 DefaultExtensionModule，不提供任何插件
 * */
public class SampleExtensionModule extends DefaultExtensionModule {

  @Override
  public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
    // A new empty list on each call, whatever the conversationType.
    List<IPluginModule> customPluginModules = new ArrayList<>();

    return customPluginModules;
  }

}
