package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.execution.target.TargetEnvironmentType

/**
 * The run target type of an SFTP deployment server.
 */
class WebDeploymentTargetType : TargetEnvironmentType<WebDeploymentTargetEnvironmentConfiguration>(TYPE_ID) {
  override val helpTopic: String = "reference.run.targets.web.deployment"

  companion object {
    const val TYPE_ID: String = "web-deployment"
  }
}
