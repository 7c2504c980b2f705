// Stand-in for the host platform's IdeaPluginDescriptor: a plug-in the host knows.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  com.intellij.openapi.extensions.PluginId getPluginId();

  default boolean isEnabled() { return true; }
  /** The product code of a paid plug-in; null for a free one. */
  default String getProductCode() { return null; }
}
