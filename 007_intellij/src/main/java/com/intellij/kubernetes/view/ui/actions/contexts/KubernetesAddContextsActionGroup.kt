/*
 * Group that is disabled and hidden in Go to Action; elsewhere NonEmptyActionGroup's update
 * decides.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.ide.actions.NonEmptyActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent

internal class KubernetesAddContextsActionGroup : NonEmptyActionGroup() {

  override fun update(event: AnActionEvent) {
    if (event.place == "GoToAction") {
      event.presentation.setEnabledAndVisible(false)
      return
    }
    super.update(event)
  }
}
