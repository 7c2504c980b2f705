/*
 * Adapts an external-system run configuration to the thin client, where the process is started on
 * the backend and the client only presents it. In getState, a backend process model in the
 * environment whose execution id matches builds a runnable state from copied settings tagged with
 * the task id and that model. Otherwise, a configuration model, if present, yields a
 * protocol-driven profile state. The same model also decides whether the default execution target
 * is allowed.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.DefaultExecutionTarget
import com.intellij.execution.ExecutionTarget
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.externalSystem.model.ProjectSystemId
import com.intellij.openapi.externalSystem.service.execution.ExternalSystemRunConfiguration
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.ThinClientExternalSystemHost
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon

internal class ThinClientExternalRunConfiguration(
  val lifetime: Lifetime,
  externalSystemId: ProjectSystemId,
  project: Project,
  factory: ConfigurationFactory,
  name: String,
  private val configurationIcon: Icon?,
  override val model: CodeWithMeRunConfigurationModel?,
) : ExternalSystemRunConfiguration(externalSystemId, project, factory, name), RunConfigurationOverProtocol {

  init {
    // A project without a base path gets an empty string, so the external project path is never
    // null.
    settings.externalProjectPath = project.basePath ?: ""
  }

  override fun getIcon(): Icon? {
    return configurationIcon ?: super<ExternalSystemRunConfiguration>.getIcon()
  }

  override fun canRunOn(target: ExecutionTarget): Boolean {
    // No model counts as allowing the default target, so only an explicit false rejects it; for
    // example false with DefaultExecutionTarget.INSTANCE returns false, while any other target
    // returns true.
    val canRunDefaultTarget = model?.canRunDefaultTarget ?: true
    if (canRunDefaultTarget) return true
    return target != DefaultExecutionTarget.INSTANCE
  }

  override fun getState(executor: Executor, env: ExecutionEnvironment): RunProfileState? {
    val externalState = env.getUserData(ThinClientRunConfiguration.runProcessModelKey)
    // The id comparison keeps a process model left on the environment by a different execution
    // from being reused here.
    if (externalState != null && externalState.executionId == env.executionId) {
      // A matching process model without external-system info produces no state, rather than
      // falling back to the model branch.
      val externalSystemModelInfo = externalState.externalSystemInfo ?: return null

      // Working on a clone keeps the backend's task names out of the configuration's own stored
      // settings.
      val externalSettings = settings.clone()
      externalSettings.taskNames = externalSystemModelInfo.taskNames

      val state = ThinClientExternalSystemRunnableState(
        lifetime,
        externalState,
        externalSettings,
        project,
        false,
        this,
        env,
      )
      state.putUserData(ThinClientExternalSystemHost.MODEL_ID_KEY, externalSystemModelInfo.taskId.id)
      state.putUserData(ThinClientExternalSystemHost.PROCESS_MODEL, externalState)

      return state
    }
    else if (model != null) {
      return ThinClientExternalRunProfileState(this, env, executor, settings, project)
    }

    return null
  }
}
