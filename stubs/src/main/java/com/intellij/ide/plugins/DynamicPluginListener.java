// Stand-in for the host platform's DynamicPluginListener (called members only).
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
}
