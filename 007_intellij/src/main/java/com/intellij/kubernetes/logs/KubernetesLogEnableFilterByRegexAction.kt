/*
 * A toggle action that switches the log filter between plain-text and regex matching by flipping
 * useRegex in the filter model, which it reaches through the event's log manager.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.project.DumbAware

class KubernetesLogEnableFilterByRegexAction : ToggleAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    setSelected(e, !isSelected(e))
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    // Shows as off when the manager, the model or its value is null.
    return e.logManager()?.filterModel?.value?.useRegex == true
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    e.logManager()?.filterModel?.updateSettings { snapshot -> snapshot.copy(useRegex = state) }
  }
}
