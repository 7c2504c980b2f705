// Stand-in for the host platform's PluginManagerConfigurable.
package com.intellij.ide.plugins;

public class PluginManagerConfigurable {
}
