/*
 * Wraps one intention as an action for a tooltip: when performed, it finds the PSI file open in
 * the given editor and hands that file, the intention and the tooltip action's text to the
 * platform's intention handler. A companion switch shared by all instances gates it.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.rd.actions.TooltipActionId
import com.jetbrains.rdserver.actions.ActionTimestamp

class BackendTooltipActionProviderGetActionClosure internal constructor(private val editor: Editor, private val project: Project, private val intention: IntentionAction, private val tooltipActionId: TooltipActionId) : AnAction() {
  companion object {
    // Global switch; the action does nothing while it is off.
    private var enabledFlag: Boolean = false

    @JvmStatic
    fun setEnabled(value: Boolean) {
      enabledFlag = value
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabledFlag

    @JvmStatic
    fun isDisabled(): Boolean = !enabledFlag

    /**
     * Runs once when the companion loads, so the switch starts on before any instance exists.
     */
    init {
      if (isDisabled()) {
        setEnabled(true)
      }
    }
  }

  init {
    val wasDisabled = isDisabled()
    if (ActionTimestamp.Z()) {
      setEnabled(!wasDisabled)
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    if (!(isEnabled())) {
      return
    }
    val psiFile: PsiFile
    // If the editor has no PSI file for this project, the action stops without invoking anything.
    psiFile = ((PsiUtilBase.getPsiFileInEditor(editor, project)) ?: return)
    ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, intention, tooltipActionId.myActionText)
  }
}
