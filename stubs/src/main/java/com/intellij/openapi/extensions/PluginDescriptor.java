// Stand-in for the host platform's PluginDescriptor.
package com.intellij.openapi.extensions;

public interface PluginDescriptor {

  /** The class loader of the plug-in's classes. */
  default ClassLoader getPluginClassLoader() { return getClass().getClassLoader(); }
}
