/*
 * Suspend callback that sets the building panel's finished look: the stop button is hidden, and
 * the status label ends up showing the inspections-OK icon.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.icons.AllIcons
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterClosure1x5(
  private val panel: DevcontainerBuildingStagePanel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.statusLabel.icon = null
    panel.stopButton.isVisible = false
    panel.statusLabel.icon = AllIcons.General.InspectionsOK
  }
}
