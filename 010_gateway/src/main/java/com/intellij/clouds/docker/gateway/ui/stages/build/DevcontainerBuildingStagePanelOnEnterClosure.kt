package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.openapi.application.EDT
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds the Dev Container of the stage, with the build's output in the stage's terminal. Then the preselected backend is
 * taken, or the backends are offered for choice. With a preselected backend and no later stage the wizard finishes at
 * once; otherwise the user goes on. A failure, or stopping, shows the restart button.
 */
internal class DevcontainerBuildingStagePanelOnEnterClosure(
  private val context: DockerDevcontainerDeployContext,
  private val panel: DevcontainerBuildingStagePanel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val agent = DevcontainerBuildingStagePanelOnEnterAgentClosure1x1(context.dockerServer)()
      // The accessor is built inside the panel's pipe context, so the output of building the Dev
      // Container reaches the stage's terminal.
      val hostAccessor = withContext(panel.pipe) { DevcontainerBuildingStagePanelOnEnterHostAccessorClosure1x1(context, agent, panel)(this) }
      if (context.preselectedIde != null) {
        DevcontainerBuildingStagePanelOnEnterClosure1x2(context, hostAccessor)()
      }
      else {
        panel.myBackendSelectionComponent?.awaitInitialization(hostAccessor, context)
      }
      withContext(Dispatchers.EDT) {
        DevcontainerBuildingStagePanelOnEnterClosure1x5(panel)(this)
        // The wizard finishes here only with a preselected backend and the registry flag off.
        // Without a preselected backend, or with the flag on, the user moves on by hand.
        if (context.preselectedIde != null && !Registry.`is`("devcontainers.use.separate.project.panel")) {
          DevcontainerBuildingStagePanelOnEnterClosure1x4(panel, context)(this)
        }
        else {
          // The first call enables going back, the second going forward.
          panel.canGoBackAndForthConsumer(true, false)
          panel.canGoBackAndForthConsumer(true, true)
        }
      }
    }
    catch (e: CancellationException) {
      // NonCancellable lets this UI update run even though the coroutine is cancelled. The
      // cancellation is then rethrown so callers still see it.
      withContext(NonCancellable + Dispatchers.EDT) { panel.updateUiOnError() }
      throw e
    }
    catch (e: Exception) {
      DevcontainerBuildingStagePanel.logger.warn(e)
      panel.pipe.printError(e.message ?: e.toString())
      withContext(Dispatchers.EDT) {
        panel.statusLabel.text = e.message
        panel.updateUiOnError()
      }
    }
  }
}
