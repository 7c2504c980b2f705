package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** The client's run configurations that stand for the host's: the host's id of each, and which of them run there. */
@Service(Service.Level.PROJECT)
class ThinClientRunConfigurationsHost(private val project: Project) {
  /** The host's unique id of the configuration, or null for a configuration of the client's own. */
  fun getRemoteUniqueId(settings: RunnerAndConfigurationSettings): String? =
    (settings.configuration as? RunConfigurationOverProtocol)?.model?.uniqueId

  /** Whether the host reports the configuration running. */
  fun isRunningOnHost(settings: RunnerAndConfigurationSettings): Boolean {
    val uniqueId = getRemoteUniqueId(settings) ?: return false
    return uniqueId in project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel.runningConfigurations
  }

  companion object {
    fun getInstance(project: Project): ThinClientRunConfigurationsHost = project.service()
  }
}
