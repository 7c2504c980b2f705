package com.jetbrains.rdserver.pluginsSync

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.ide.model.PluginDescriptorModel
import com.jetbrains.rd.ide.model.PluginSyncModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the plug-ins of a client and the host in step: a plug-in installed or removed on one side is offered to the
 * other, each plug-in once; a plug-in the client disables is disabled on the host too.
 */
@Service
class BackendPluginSyncManager(private val session: ClientAppSession) {
  val model = PluginSyncModel()
  /**
   * Each plug-in is checked at most once for the session; a concurrent set, so it can be read and
   * added to from any thread.
   */
  val alreadyCheckedPlugins: MutableSet<PluginId> = ConcurrentHashMap.newKeySet()

  init {
    subscribeDisable()
  }

  /** Disables the plug-in on the host. */
  fun disablePlugin(plugin: PluginDescriptorModel) {
    // The descriptor's string id is turned into the host's PluginId, so the host disables its own
    // copy of the plug-in.
    PluginManagerCore.disablePlugin(PluginId.getId(plugin.id))
  }
}
