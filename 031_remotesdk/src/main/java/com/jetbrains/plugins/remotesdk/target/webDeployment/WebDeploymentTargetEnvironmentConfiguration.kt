/*
 * Holds a web-deployment target's settings and resolves its SSH connection from either a stored
 * web server config id or a plain SSH server name. When an id is set, the web server config is
 * looked up first in GroupedServersConfigManager and then in the
 * TemporalWebDeploymentConfigurationStore cache, and that config's SSH config is used. Otherwise
 * the name stored by setSshConfig is looked up in SshConfigManager. Remote credentials and the
 * plain SSH configuration are both derived from that result. Only the config id and the project
 * root are persisted; the server name, mappings and auto-upload flag are not part of the saved
 * state.
 */
package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import java.nio.file.Path

open class WebDeploymentTargetEnvironmentConfiguration : SshTargetEnvironmentConfigurationBase(WebDeploymentTargetType.TYPE_ID),
                                                         PersistentStateComponent<WebDeploymentTargetEnvironmentConfiguration.MyState> {
  @Volatile
  private var serverName: String = ""

  @Volatile
  var deploymentPathMappings: List<DeploymentPathMapping> = emptyList()

  @Volatile
  var autoUploadProjectFiles: Boolean = true

  @Volatile
  private var webServerConfigProvider: WebServerConfigProvider = WebServerConfigProvider()

  @Volatile
  override var projectRootOnTarget: String = ""

  /**
   * Always reads false and ignores writes, so asSshConfiguration always hands false to the SSH
   * configuration.
   */
  override var useRsync: Boolean
    get() = false
    set(value) = Unit

  fun setWebServerConfig(webServerConfig: WebServerConfig) =
    webServerConfigProvider.setWebServerConfig(webServerConfig)

  fun findWebServerConfig(project: Project?): WebServerConfig? =
    webServerConfigProvider.findWebServerConfig(project)

  override fun findSshConfig(project: Project?): SshConfig? {
    // A set id takes precedence: if the web server config can't be found, the result is null and
    // serverName is not tried.
    return if (webServerConfigProvider.webServerConfigId == null) {
      SshConfigManager.getInstance(project).findConfigByName(serverName)
    }
    else {
      val webServerConfig = findWebServerConfig(project)
      webServerConfig?.findSshConfig(project)
    }
  }

  /**
   * Where the deployment server holds the local folder already, when project files are not uploaded: the full deploy
   * path of the mapping of that folder; else null.
   */
  fun findPublishedPath(project: Project?, localPath: Path): String? {
    if (autoUploadProjectFiles) return null
    val server = findWebServerConfig(project) ?: return null
    // Paths must be exactly equal, and the first matching mapping wins; with no match the result
    // is null.
    return deploymentPathMappings.firstOrNull { Path.of(it.localPath) == localPath }?.getFullDeployPath(server)?.path
  }

  override fun findRemoteCredentials(project: Project?): RemoteCredentials? {
    return findSshConfig(project)?.copyToCredentials()
  }

  override fun asSshConfiguration(project: Project?): SshTargetEnvironmentConfiguration =
    SshTargetEnvironmentConfiguration().also {
      it.useRsync = useRsync
      it.setSshConfig(findSshConfig(project))
    }

  override fun getState(): MyState {
    return MyState().also {
      it.webServerConfigId = webServerConfigProvider.webServerConfigId
      it.projectRootOnTarget = projectRootOnTarget
    }
  }

  override fun loadState(state: MyState) {
    webServerConfigProvider.webServerConfigId = state.webServerConfigId
    // A missing saved root becomes an empty string.
    projectRootOnTarget = state.projectRootOnTarget ?: ""
  }

  override fun setSshConfig(sshConfig: SshConfig?) {
    // Only the name is stored, and it is used only while no web server config id is set.
    serverName = sshConfig?.name ?: ""
  }

  class MyState : BaseState() {
    var webServerConfigId: String? by string()
    var projectRootOnTarget: String? by string()
  }

  private class WebServerConfigProvider {

    var webServerConfigId: String? = null

    fun setWebServerConfig(webServerConfig: WebServerConfig?) {
      // If the config has no id, the cache returns null, so the id is cleared and findSshConfig
      // falls back to the server name.
      webServerConfigId = webServerConfig?.let { TemporalWebDeploymentConfigurationStore.getInstance().cacheWebServerConfig(it) }
    }

    fun findWebServerConfig(project: Project?): WebServerConfig? =
      webServerConfigId?.let { id ->
        GroupedServersConfigManager.getInstance(project).findServer(id) ?: TemporalWebDeploymentConfigurationStore.getInstance()
          .getCachedWebServerConfig(id)
      }
  }
}
