// Stand-in for the host platform's PluginsAdvertiser.
package com.intellij.openapi.updateSettings.impl.pluginsAdvertisement;

public class PluginsAdvertiser {
}
