/*
 * Toggle action for the boilerplate option of the client generator attached to the current editor.
 * It is shown only where that generator offers boilerplate, and each change asks the client to
 * update.
 */
package com.intellij.microservices.ui.flat

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction

class ToggleBoilerplateCodeInClientGeneratorAction : DumbAwareToggleAction() {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val clientGenerator = getClientGenerator(e)

    // Hidden and disabled when there is no editor, no generator, or no boilerplate available.
    e.presentation.isEnabledAndVisible = clientGenerator?.availableClientSettings?.boilerplateAvailable ?: false

    super.update(e)
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    val clientGenerator = getClientGenerator(e) ?: return false

    return clientGenerator.availableClientSettings.actualClientSettings.boilerplate
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val clientGenerator = getClientGenerator(e) ?: return
    clientGenerator.availableClientSettings.actualClientSettings.boilerplate = state

    updateClient(e)
  }
}
