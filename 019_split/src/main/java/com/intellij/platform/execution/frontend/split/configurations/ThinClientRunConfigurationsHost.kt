package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.platform.execution.frontend.split.ThinClientExternalSystemManager
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationsModel
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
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
    // A configuration of the client's own has no host id and never counts as running.
    val uniqueId = getRemoteUniqueId(settings) ?: return false
    return uniqueId in project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel.runningConfigurations
  }

  /**
   * Makes the host's configuration types and configurations on the client while the host has them: each type is
   * registered, each configuration added to the run manager, and a run of one is asked of the host.
   */
  internal class Listener : SolutionExtListener<CodeWithMeRunConfigurationsModel> {
    /**
     * Configurations find their factory by type id in this map. A type must therefore arrive
     * before its configurations.
     */
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CodeWithMeRunConfigurationsModel) {
      val factories = HashMap<String, ConfigurationFactory>()
      // When a type's lifetime ends, its factory is dropped and its extension registration
      // disposed.
      model.configurationTypes.view(lifetime) { typeLifetime, _, typeModel ->
        val type = ThinClientConfigurationType(typeModel)
        factories[typeModel.id] = object : ConfigurationFactory(type) {}
        typeLifetime.onTermination { factories.remove(typeModel.id) }
        ConfigurationType.CONFIGURATION_TYPE_EP.point.registerExtension(type, typeLifetime.createNestedDisposable())
      }
      model.configurations.view(lifetime) { configurationLifetime, _, configurationModel ->
        val factory = factories[configurationModel.typeId] ?: return@view
        val project = session.project
        val icon = factory.type.icon
        // External-system configurations run their tasks through the pseudo external system's id.
        val configuration =
          if (configurationModel.isExternalSystem)
            ThinClientExternalRunConfiguration(configurationLifetime, ThinClientExternalSystemManager.SYSTEM_ID, project, factory,
                                               configurationModel.name, icon, configurationModel)
          else ThinClientRunConfiguration(configurationLifetime, project, factory, configurationModel.name, icon, configurationModel)
        val runManager = RunManager.getInstance(project)
        // The settings stay in the run manager only while the host keeps the configuration. The
        // end of its lifetime removes them again.
        val settings = runManager.createConfiguration(configuration, factory)
        runManager.addConfiguration(settings)
        configurationLifetime.onTermination { runManager.removeConfiguration(settings) }
      }
    }
  }

  companion object {
    fun getInstance(project: Project): ThinClientRunConfigurationsHost = project.service()
  }
}
