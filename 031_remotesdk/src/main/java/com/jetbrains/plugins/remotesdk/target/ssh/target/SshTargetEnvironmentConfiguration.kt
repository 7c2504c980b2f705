/*
 * Keeps an SSH target as a server name, a project root and an rsync flag, and looks up the actual
 * SshConfig by that name on demand through the project's SshConfigManager. getState and loadState
 * copy these three fields to and from MyState, with null strings loaded as empty.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager

open class SshTargetEnvironmentConfiguration : SshTargetEnvironmentConfigurationBase(SshTargetType.TYPE_ID), PersistentStateComponent<SshTargetEnvironmentConfiguration.MyState> {
  @Volatile
  private var serverName: String = ""

  @Volatile
  override var projectRootOnTarget: String = ""

  @Volatile
  override var useRsync: Boolean = false

  override fun setSshConfig(sshConfig: SshConfig?) {
    // A null config clears the stored name.
    serverName = sshConfig?.name ?: ""
  }

  override fun findSshConfig(project: Project?) = SshConfigManager.getInstance(project).findConfigByName(serverName)

  /**
   * Credentials are null when no config is found by name.
   */
  override fun findRemoteCredentials(project: Project?) = findSshConfig(project)?.copyToCredentials()

  /**
   * This class already is the SSH configuration, so it returns itself.
   */
  override fun asSshConfiguration(project: Project?) = this

  override fun getState() = MyState().also {
    it.serverName = serverName
    it.projectRootOnTarget = projectRootOnTarget
    it.useRsync = useRsync
  }

  override fun loadState(state: MyState) {
    serverName = state.serverName ?: ""
    projectRootOnTarget = state.projectRootOnTarget ?: ""
    useRsync = state.useRsync
  }

  class MyState : BaseState() {
    var serverName: String? by string()
    var projectRootOnTarget: String? by string()
    var useRsync: Boolean by property(false)
  }
}
