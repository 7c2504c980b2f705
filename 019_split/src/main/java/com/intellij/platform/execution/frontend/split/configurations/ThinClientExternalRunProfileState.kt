package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.externalSystem.model.execution.ExternalSystemTaskExecutionSettings
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.StartRunArg
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/**
 * The run of a host's configuration that the client starts: it asks the host to run the configuration (with the
 * tasks of [settings], for an external system's) under this run's execution id. Nothing runs here; the host reports its
 * process for this execution id, and the run's console and debugger follow it.
 */
class ThinClientExternalRunProfileState(
  val configuration: RunConfigurationOverProtocol,
  val environment: ExecutionEnvironment,
  val executor: Executor,
  val settings: ExternalSystemTaskExecutionSettings?,
  val project: Project,
) : RunProfileState {
  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult? {
    // Without a model there is no host id to name, so nothing is asked of the host.
    val model = configuration.model ?: return null
    // Fire-and-forget. It sends the host's id, the executor, this run's execution id and the task
    // names, which are empty when settings is null.
    project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel.startRun.fire(
      StartRunArg(model.uniqueId, executor.id, environment.executionId, settings?.taskNames.orEmpty()))
    // Always null here; the host later reports its process under this execution id.
    return null
  }
}
