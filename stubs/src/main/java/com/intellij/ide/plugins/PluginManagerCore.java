// Stand-in for the host platform's PluginManagerCore.
package com.intellij.ide.plugins;

public class PluginManagerCore {
}
