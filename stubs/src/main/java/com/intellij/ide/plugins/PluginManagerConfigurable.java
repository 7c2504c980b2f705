// Stand-in for the host platform's PluginManagerConfigurable: the plug-ins settings page.
package com.intellij.ide.plugins;

public class PluginManagerConfigurable implements com.intellij.openapi.options.Configurable {
  /** Opens the page to enable the plug-ins; the stand-in host shows no settings. */
  public static void showPluginConfigurableAndEnable(com.intellij.openapi.project.Project project, java.util.Set<? extends IdeaPluginDescriptor> descriptors) { }
}
