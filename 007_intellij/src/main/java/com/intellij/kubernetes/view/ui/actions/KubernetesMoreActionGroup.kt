/*
 * Overflow action group with its dropdown arrow hidden, whose icon depends on whether the new
 * Services UI is enabled.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.execution.services.ServiceViewUIUtils
import com.intellij.icons.AllIcons
import com.intellij.ide.actions.NonEmptyActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.ActionButton

class KubernetesMoreActionGroup : NonEmptyActionGroup() {

  init {
    templatePresentation.putClientProperty(ActionButton.HIDE_DROPDOWN_ICON, true)
  }

  override fun update(event: AnActionEvent) {
    super.update(event)
    // The icon is picked on every update rather than once in init, so a change to the Services UI
    // setting shows up without recreating the group.
    event.presentation.setIcon(
      if (ServiceViewUIUtils.isNewServicesUIEnabled()) AllIcons.Actions.More
      else AllIcons.Actions.MoreHorizontal
    )
  }
}
