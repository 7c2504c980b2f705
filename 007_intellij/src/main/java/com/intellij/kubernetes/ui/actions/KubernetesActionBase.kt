package com.intellij.kubernetes.ui.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * An action on the file selected in an editor or the project view: shown where it applies, enabled where it can run.
 */
abstract class KubernetesActionBase : DumbAwareAction() {

  class ActionContext(val project: Project, val currentFile: VirtualFile)

  /**
   * update runs on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  protected fun getContext(e: AnActionEvent): ActionContext? {
    val project = e.project ?: return null
    // Without a selected file there is no context, and the action is hidden.
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return null
    return ActionContext(project, file)
  }

  abstract fun isApplicable(context: ActionContext): Boolean

  abstract fun isEnabled(context: ActionContext): Boolean

  override fun update(e: AnActionEvent) {
    val context = getContext(e)
    val applicable = context != null && isApplicable(context)
    // Not applicable means hidden; applicable but not enabled means shown greyed out.
    e.presentation.isVisible = applicable
    // isEnabled is called only when the action applies, so context is not null at this point.
    e.presentation.isEnabled = applicable && isEnabled(context!!)
  }
}
