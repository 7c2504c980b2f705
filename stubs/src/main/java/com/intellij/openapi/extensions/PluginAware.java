// Stand-in for the host platform's PluginAware: an extension bean that is told the descriptor of the plug-in that registers it.
package com.intellij.openapi.extensions;

public interface PluginAware {
  void setPluginDescriptor(PluginDescriptor pluginDescriptor);
}
