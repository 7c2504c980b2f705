/*
 * Base toggle action that is shown and enabled only while the event yields an API model that
 * reports ready. Subclasses supply the selected state and can override how the model is looked up.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ready
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.project.DumbAware

abstract class KubernetesModelBasedDumbAwareToggleAction : ToggleAction(), DumbAware {
  protected open fun getApiModel(e: AnActionEvent): KubernetesApiModel? =
    e.apiModel

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val apiModel = getApiModel(e)
    e.presentation.apply {
      isEnabledAndVisible = apiModel != null && apiModel.ready
      // Returning before super.update keeps ToggleAction from querying isSelected, which
      // subclasses implement assuming a non-null model.
      if (!isVisible) return
    }
    super.update(e)
  }
}
