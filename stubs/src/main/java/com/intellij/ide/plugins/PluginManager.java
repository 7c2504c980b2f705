// Stand-in for the host platform's PluginManager (called members only).
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

/** The plug-in manager: enables plug-ins through the core's list. */
public class PluginManager {
  private static final PluginManager INSTANCE = new PluginManager();

  public static PluginManager getInstance() {
    return INSTANCE;
  }

  /** Enables the plug-in again; returns whether it was disabled. */
  public boolean enablePlugin(PluginId id) {
    return PluginManagerCore.enablePlugin(id);
  }
}
