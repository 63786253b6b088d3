// Stand-in for RongCloud IMKit (io.rong.imkit.plugin.IPluginModule), not served by the registry.
package io.rong.imkit.plugin;

/** A plugin of the conversation screen's input bar. The stand-in's screen offers none. */
public interface IPluginModule {
}
