package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.plugins.webDeployment.config.WebServerConfig

/**
 * Hack for the case when [WebDeploymentTargetEnvironmentConfiguration.findSshConfig] is being called before the configuration is widely known to [GroupedServersConfigManager],
 * so that for such a configuration [WebDeploymentTargetEnvironmentConfiguration.setWebServerConfig] could be defined
 */
@Service
class TemporalWebDeploymentConfigurationStore {
  /**
   * Keyed by WebServerConfig id; entries are never removed, so a cached config stays reachable for
   * the application's lifetime.
   */
  private val store: MutableMap<String, WebServerConfig> = mutableMapOf()

  fun getCachedWebServerConfig(id: String): WebServerConfig? = store[id]

  fun cacheWebServerConfig(webServerConfig: WebServerConfig): String? {
    // Returns the id only when it could be stored; a config without an id is logged and yields
    // null, so the caller records no id.
    return webServerConfig.id?.also { store[it] = webServerConfig }
    ?: run {
      Logger.getInstance(TemporalWebDeploymentConfigurationStore::class.java).error("The id of WebServerConfig ($webServerConfig) is null")
      null
    }
  }

  companion object {
    /**
     * Application-level service, so the cache is shared across all projects.
     */
    fun getInstance(): TemporalWebDeploymentConfigurationStore =
      ApplicationManager.getApplication().service<TemporalWebDeploymentConfigurationStore>()
  }

}
