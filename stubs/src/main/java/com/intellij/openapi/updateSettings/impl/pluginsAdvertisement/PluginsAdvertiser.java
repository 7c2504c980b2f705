// Stand-in for the host platform's PluginsAdvertiser: installs plug-ins from the marketplace; the stand-in host installs none.
package com.intellij.openapi.updateSettings.impl.pluginsAdvertisement;

public class PluginsAdvertiser {
  /**
   * Installs nothing and never runs onSuccess in this stub.
   */
  public static void installAndEnable(com.intellij.openapi.project.Project project, java.util.Set<com.intellij.openapi.extensions.PluginId> pluginIds,
                                      Runnable onSuccess) { }
}
