// Stand-in for the host platform's MarketplaceRequests. The plug-in marketplace is the maker's service and is not reached:
// the stand-in offers the plug-in archives <plugin id>.zip of the folder that the system property standin.marketplace.dir names.
package com.intellij.ide.plugins.marketplace

import com.intellij.ide.plugins.PluginNode
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Files
import java.nio.file.Path

class MarketplaceRequests private constructor() {
  /**
   * Ignores buildNumber, which the platform uses to pick a compatible update.
   */
  fun getLastCompatiblePluginUpdate(pluginId: PluginId, buildNumber: String? = null, indicator: ProgressIndicator? = null): PluginNode? {
    val folder = System.getProperty("standin.marketplace.dir") ?: return null
    val archive = Path.of(folder, pluginId.idString + ".zip")
    return if (Files.isRegularFile(archive)) PluginNode(pluginId, archive) else null
  }

  companion object {
    private val requests = MarketplaceRequests()

    @JvmStatic
    fun getInstance(): MarketplaceRequests = requests
  }
}
