// Stand-in for the host platform's SettingDescriptor: a setting's key and the plug-in that owns it.
package com.intellij.platform.settings

import com.intellij.openapi.extensions.PluginId

class SettingDescriptor<T>(val key: String, val pluginId: PluginId)
