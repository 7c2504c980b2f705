// Stand-in for the host platform's PluginManager (called members only).
package com.intellij.ide.plugins;

public class PluginManager {
}
