/*
 * Shared update logic for the add-context actions. They are enabled and visible only when a
 * project is present, update runs on a background thread, and in Go to Action the text gets the
 * group name as prefix.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

abstract class KubernetesAddContextActionBase : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    presentation.setEnabledAndVisible(e.project != null)
    if (!presentation.isVisible) return
    // The group hides itself in this place, so the prefix keeps the group name visible.
    if (e.place == "GoToAction") {
      presentation.text = KubernetesBundle.message("group.Kubernetes.AddContexts.text") + " " + presentation.text
    }
  }
}
