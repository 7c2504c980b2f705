/*
 * Sends the plugin to the client through the install call, waits for its answer, then fires the
 * backend uninstall.
 */
package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.ide.model.PluginDescriptorModel

internal suspend fun BackendPluginSyncManager.uninstallPlugin(plugin: PluginDescriptorModel, pluginId: PluginId) {
  val isForcedSynchronously = model.pluginClientInstalled.startSuspending(plugin)
  // Only a true answer from the client goes on to record the plugin id and fire the uninstall.
  if (!isForcedSynchronously) return
  alreadyCheckedPlugins.add(pluginId)
  model.backendUninstall.fire(plugin)
}
