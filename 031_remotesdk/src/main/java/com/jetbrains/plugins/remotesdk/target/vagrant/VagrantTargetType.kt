package com.jetbrains.plugins.remotesdk.target.vagrant

import com.intellij.execution.ExecutionException
import com.intellij.execution.target.BrowsableTargetEnvironmentType
import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.remote.VagrantSupport
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import java.io.IOException

/**
 * The run target type of a Vagrant machine: the environment is reached over SSH with the credentials that Vagrant
 * gives for the configured folder and machine.
 */
class VagrantTargetType : TargetEnvironmentType<VagrantEnvironmentConfiguration>(VagrantEnvironmentConfiguration.TYPE_ID),
                          BrowsableTargetEnvironmentType {
  override val helpTopic: String = "reference.run.targets.vagrant"

  override fun createDefaultConfig() = VagrantEnvironmentConfiguration()

  override fun createConfigurable(project: Project, config: VagrantEnvironmentConfiguration, defaultLanguage: LanguageRuntimeType<*>?) =
    VagrantTargetConfigurable(project, config, defaultLanguage)

  override fun createEnvironmentRequest(project: Project?, config: VagrantEnvironmentConfiguration) =
    SshRemoteEnvironmentRequest(project, config, false) {
      // A blank folder counts as unset, like null. The check runs inside the credentials supplier,
      // so a target without a folder can still be created and fails only when its credentials are
      // asked for.
      val folder = config.vagrantFolder?.ifBlank { null }
                   ?: throw ExecutionException(RemoteSdkBundle.message("dialog.message.vagrant.instance.folder.not.specified"))
      try {
        service<VagrantSupport>().getCredentials(folder, config.machineName)
      }
      catch (e: IOException) {
        // The IOException becomes an ExecutionException that names the folder and keeps the cause.
        // A null message shows as "null" after the colon.
        throw ExecutionException(RemoteSdkBundle.message("dialog.message.cant.obtain.ssh.credentials.for.vagrant.at", folder) + ": " + e.message, e)
      }
    }
}
