/*
 * Shared contract for SSH target configurations: they are always persistent, hold the UI selection
 * in sshUiData, carry an rsync flag, and resolve an SSH config and credentials for a project.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.PersistentTargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshUiData

abstract class SshTargetEnvironmentConfigurationBase(typeId: String) : TargetEnvironmentConfiguration(typeId), PersistentTargetEnvironmentConfiguration {

  override val isPersistent: Boolean = true

  @Volatile
  var sshUiData: SshUiData? = null

  abstract var useRsync: Boolean

  abstract fun setSshConfig(sshConfig: SshConfig?)

  abstract fun findSshConfig(project: Project?): SshConfig?

  abstract fun findRemoteCredentials(project: Project?): RemoteCredentials?

  abstract fun asSshConfiguration(project: Project?): SshTargetEnvironmentConfiguration
}
