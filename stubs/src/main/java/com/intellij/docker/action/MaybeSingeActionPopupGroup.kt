// Stand-in for the Docker plug-in's MaybeSingeActionPopupGroup: a group that shows its only child in place of a popup.
package com.intellij.docker.action

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

abstract class MaybeSingeActionPopupGroup : ActionGroup() {
  abstract override fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun update(e: AnActionEvent) {
    val children = getChildren(e)
    isPopup = children.size != 1
    children.singleOrNull()?.let { single ->
      single.update(e)
      e.presentation.text = single.templatePresentation.text ?: e.presentation.text
    }
  }

  /** Runs the only child; a group of several shows them as a popup instead. */
  override fun actionPerformed(e: AnActionEvent) {
    getChildren(e).singleOrNull()?.actionPerformed(e)
  }
}
