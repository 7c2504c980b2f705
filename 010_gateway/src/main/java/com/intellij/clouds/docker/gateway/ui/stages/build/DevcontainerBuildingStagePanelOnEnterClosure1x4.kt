/*
 * Suspend callback that, when run, tells the building panel's view that the multistage panel is
 * done, passing the deploy context along; the scope argument goes unused.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterClosure1x4(
  private val panel: DevcontainerBuildingStagePanel,
  private val context: DockerDevcontainerDeployContext
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.view.onMultistagePanelDone(context)
  }
}
