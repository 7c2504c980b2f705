// Stand-in for the host platform's DynamicPluginListener: told when a plug-in is loaded or unloaded while the host runs.
package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>("DynamicPluginListener", DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) { }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) { }
}
