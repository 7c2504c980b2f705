package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.project.Project
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest

/**
 * The run target type of an SFTP deployment server.
 */
class WebDeploymentTargetType : TargetEnvironmentType<WebDeploymentTargetEnvironmentConfiguration>(TYPE_ID) {
  override val helpTopic: String = "reference.run.targets.web.deployment"

  override fun createDefaultConfig() = WebDeploymentTargetEnvironmentConfiguration()

  override fun createConfigurable(project: Project, config: WebDeploymentTargetEnvironmentConfiguration, defaultLanguage: LanguageRuntimeType<*>?) =
    WebDeploymentTargetConfigurable(project, config)

  override fun createEnvironmentRequest(project: Project?, config: WebDeploymentTargetEnvironmentConfiguration) =
    SshRemoteEnvironmentRequest(project, config, config.useRsync, findPublishedPath = { config.findPublishedPath(project, it) }) {
      config.findRemoteCredentials(project)
    }

  companion object {
    /**
     * The same string picks this type with --new-target, so changing it changes that option's
     * value.
     */
    const val TYPE_ID: String = "web-deployment"
  }
}
