// Stand-in for the host platform's PluginAwareClassLoader: the class loader of a plug-in; the stand-in host has none.
package com.intellij.ide.plugins.cl;

public interface PluginAwareClassLoader {
  String getPluginIdString();
}
