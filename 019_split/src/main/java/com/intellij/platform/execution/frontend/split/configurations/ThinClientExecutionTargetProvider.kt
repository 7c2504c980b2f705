/*
 * Supplies execution targets for a run configuration on the frontend. A target set on the
 * project's ThinClientContextExecutionTargetHolder service wins outright. Otherwise the
 * configuration's settings are looked up, and target models are fetched from the backend over a
 * synchronous RPC keyed by the settings' unique ID. The backend is not asked when its target list
 * is flagged as empty. Each returned model becomes the shared default target or a thin wrapper.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.DefaultExecutionTarget
import com.intellij.execution.ExecutionTarget
import com.intellij.execution.ExecutionTargetProvider
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ExecutionTargetModel
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.rd.framework.impl.RpcTimeouts
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import javax.swing.Icon

internal class ThinClientExecutionTargetProvider : ExecutionTargetProvider() {

  /**
   * Wraps a backend target model; it shows no icon and accepts every configuration.
   */
  private class ThinClientExecutionTarget(val target: ExecutionTargetModel) : ExecutionTarget() {
    override fun getId(): String = target.id
    override fun getDisplayName(): String = target.displayName
    override fun getIcon(): Icon? = null
    override fun canRun(configuration: RunConfiguration): Boolean = true
  }

  override fun getTargets(project: Project, configuration: RunConfiguration): List<ExecutionTarget> {
    val contextExecutionTarget = project.service<ThinClientContextExecutionTargetHolder>().currentTarget
    if (contextExecutionTarget != null) {
      return listOf(contextExecutionTarget)
    }
    // A configuration that RunManager has no settings for gets no targets.
    val settings = RunManager.getInstance(project).findSettings(configuration) ?: return emptyList()
    val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
    // When the flag has no value yet it counts as empty, so no RPC is made.
    if (model.isExecutionTargetListEmpty.valueOrDefault(true)) {
      logger.trace("Execution target list is empty on backend, skipping rpc call")
      return emptyList()
    }

    logger.trace("Execution target list is not empty on backend, starting an rpc call")
    // Blocks the calling thread until the backend replies or the default RPC timeout runs out.
    return model.getExecutionTargets.sync(settings.uniqueID, RpcTimeouts.default).map {
      convertModelToTarget(it)
    }
  }

  companion object {
    private val logger = logger<ThinClientExecutionTargetProvider>()
    fun convertModelToTarget(model: ExecutionTargetModel): ExecutionTarget {
      // A model whose id matches DefaultExecutionTarget's id maps to that shared instance rather
      // than to a new wrapper.
      return when (model.id) {
        DefaultExecutionTarget.INSTANCE.id -> DefaultExecutionTarget.INSTANCE
        else -> ThinClientExecutionTarget(model)
      }
    }
  }
}
