/*
 * Thin-client toggle for all run configurations. It shows a down or right chevron according to its
 * selected state. Its label comes from the asynchronous group-expand response when an entry there
 * carries this action's id, and otherwise from a bundled message.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.ExecutionBundle
import com.intellij.execution.ui.AllRunConfigurationsToggle
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Toggleable
import com.jetbrains.rdclient.actions.base.AsyncActionGroupExpandResponseElement

internal class ThinClientAllRunConfigurationsToggle : AllRunConfigurationsToggle() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun beforeActionPerformedUpdate(e: AnActionEvent) {
    // Enabled and visible only when the event has a project.
    e.presentation.setEnabledAndVisible(e.project != null)
  }

  override fun update(e: AnActionEvent) {
    Toggleable.setSelected(e.presentation, this.isSelected(e))
    e.presentation.icon = if (this.isSelected(e)) AllIcons.General.ChevronDown else AllIcons.General.ChevronRight

    // Text that already differs from the template is kept as it is.
    if (e.presentation.text != this.templatePresentation.text) return

    @Suppress("RemoveRedundantQualifierName")
    val data = AsyncActionGroupExpandResponseElement.fromEvent(e)
    // Prefer the text reported for this action in the expand response, if any.
    val id = e.actionManager.getId(this)
    val update = if (data == null) null
    else data.presentations?.firstOrNull { it.id == id }
    if (update != null) {
      e.presentation.text = update.presentation.text
      return
    }

    // Fallback when no response entry matches, with an empty string as the message argument.
    e.presentation.text = ExecutionBundle.message("run.toolbar.widget.all.configurations", "")
  }
}
