// Stand-in for the host platform's PluginLogoApi (called members only).
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import javax.swing.Icon;

/** The plug-ins' logos. The stand-in host has no logos: each plug-in gets the plain plug-in icon. */
public class PluginLogoApi {
  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object scaleContext) {
    return com.intellij.icons.AllIcons.Plugins.PluginLogo;
  }
}
