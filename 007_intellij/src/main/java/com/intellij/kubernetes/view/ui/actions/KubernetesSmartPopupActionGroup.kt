package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

/**
 * A popup group that is hidden when it has no children and that runs its only child at once instead of
 * showing a popup of one.
 */
abstract class KubernetesSmartPopupActionGroup : ActionGroup(), DumbAware {

  init {
    isPopup = true
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Children are computed on every update on a background thread, so getChildren has to be cheap
    // and thread-safe.
    e.presentation.isEnabledAndVisible = getChildren(e).isNotEmpty()
  }

  override fun actionPerformed(e: AnActionEvent) {
    // With more than one child this does nothing; with none the group is hidden.
    getChildren(e).singleOrNull()?.actionPerformed(e)
  }
}
