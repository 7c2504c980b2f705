// Stand-in for the host platform's PluginSet: the loaded plug-ins.
package com.intellij.ide.plugins

class PluginSet(val enabledPlugins: List<IdeaPluginDescriptor>)
