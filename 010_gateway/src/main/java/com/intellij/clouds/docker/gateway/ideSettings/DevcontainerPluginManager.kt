/*
 * Installs the Dev Container's listed plugins that are not found locally. For each missing ID it
 * asks the marketplace for the last compatible update and prepares a downloader. It then installs
 * the plugin dynamically on the EDT and logs whether a restart is needed. The marketplace query
 * and preparation run on the calling thread with a dummy progress indicator, so the caller blocks
 * until they finish.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginNode
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.DumbProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.updateSettings.impl.PluginDownloader

internal class DevcontainerPluginManager(
  private val pluginIds: List<String>,
) {
  companion object {
    private val log = Logger.getInstance(DevcontainerPluginManager::class.java)
  }

  fun setupPlugins() {
    for (pluginIdString in pluginIds) {
      log.info("Processing plugin $pluginIdString")
      // findId returns an already registered ID, and getId is the fallback for strings not yet
      // known.
      val pluginId = PluginId.findId(pluginIdString) ?: PluginId.getId(pluginIdString)
      val plugin = PluginManagerCore.findPlugin(pluginId)
      // Only plugins that findPlugin cannot find are installed; found ones are left untouched.
      if (plugin == null) {
        installPlugin(pluginId)
      }
    }
  }

  private fun installPlugin(pluginId: PluginId) {
    log.info("Installing plugin $pluginId")
    val indicator = DumbProgressIndicator.INSTANCE
    val downloader = createDownloader(pluginId, indicator)
    if (downloader != null) {
      // When called off the EDT, the install is queued there, so setupPlugins may return before it
      // finishes.
      runInEdt {
        if (downloader.installDynamically(null)) {
          log.info("Installed $pluginId")
        } else {
          log.info("Plugin $pluginId requires IDE restart")
        }
      }
    }
  }

  private fun createDownloader(
    pluginId: PluginId,
    indicator: ProgressIndicator
  ): PluginDownloader? {
    val pluginDescriptor: PluginNode? =
      MarketplaceRequests.getInstance()
        .getLastCompatiblePluginUpdate(pluginId, indicator = indicator)
    if (pluginDescriptor != null) {
      val downloader: PluginDownloader = PluginDownloader.createDownloader(pluginDescriptor)
      if (downloader.prepareToInstall(indicator)) {
        return downloader
      }
    } else {
      // A missing descriptor is logged as an error, while a failed prepareToInstall returns null
      // without logging.
      log.error("No compatible plugin found for " + pluginId.idString)
    }
    return null
  }
}
