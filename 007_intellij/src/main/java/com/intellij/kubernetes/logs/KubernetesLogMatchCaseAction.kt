/*
 * Toggles case-sensitive log filtering by reading and writing matchCase on the filter model of the
 * event's log manager. Without a manager, the toggle shows as off and changing it does nothing.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.project.DumbAware

class KubernetesLogMatchCaseAction : ToggleAction(), DumbAware {

  /**
   * Updates run on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    setSelected(e, !isSelected(e))
  }

  override fun isSelected(e: AnActionEvent): Boolean =
    e.logManager()
      ?.filterModel
      ?.value
      ?.matchCase ?: false

  /**
   * Only matchCase changes in the copied snapshot, so the other filter settings are kept.
   */
  override fun setSelected(e: AnActionEvent, state: Boolean) {
    e.logManager()
      ?.filterModel
      ?.updateSettings { snapshot -> snapshot.copy(matchCase = state) }
  }
}
