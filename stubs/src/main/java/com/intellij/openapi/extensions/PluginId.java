// Stand-in for the host platform's PluginId.
package com.intellij.openapi.extensions;

public class PluginId {
}
