/*
 * Suspend callback that hands the stored agent and the panel's project to
 * createDevcontainerAndFinalizeContextPreparation on the deploy context, and returns its host
 * accessor to whichever coroutine invokes it.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.build.createDevcontainerAndFinalizeContextPreparation
import com.intellij.docker.agent.DockerAgent
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterHostAccessorClosure1x1(
  private val context: DockerDevcontainerDeployContext,
  private val agent: DockerAgent,
  private val panel: DevcontainerBuildingStagePanel
) : suspend (CoroutineScope) -> DockerHighLevelHostAccessor {
  override suspend fun invoke(scope: CoroutineScope): DockerHighLevelHostAccessor {
    // The scope argument is ignored, and the panel contributes only its project to this call.
    return context.createDevcontainerAndFinalizeContextPreparation(agent, panel.project)
  }
}
