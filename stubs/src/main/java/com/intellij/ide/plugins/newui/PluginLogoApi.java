// Stand-in for the host platform's PluginLogoApi (called members only).
package com.intellij.ide.plugins.newui;

public class PluginLogoApi {
}
