/*
 * Code-insight action for an editor showing a Liquibase changelog; isValidForFile limits it to
 * such files. It hands the work to the DiffChangesItem that the subclass creates, passing false
 * for insertToCaretPosition. update hides the action when it is reached from Find Action and
 * otherwise leaves availability to the base class.
 */
package com.intellij.liquibase.common.action

import com.intellij.codeInsight.CodeInsightActionHandler
import com.intellij.codeInsight.actions.CodeInsightAction
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

abstract class CreateDiffAction : CodeInsightAction() {
  override fun update(e: AnActionEvent) {
    // Hidden when invoked from "Find Action"
    if (e.place == "GoToAction") {
      e.presentation.setEnabledAndVisible(false)
      return
    }
    super.update(e)
  }

  override fun isValidForFile(project: Project, editor: Editor, file: PsiFile): Boolean {
    return LiquibaseConstant.isLiquibaseChangeLog(file)
  }

  abstract fun createDiffChangesItem(): DiffChangesItem

  override fun getHandler(): CodeInsightActionHandler {
    return MyCodeInsightActionHandler()
  }

  inner class MyCodeInsightActionHandler : CodeInsightActionHandler {
    override fun invoke(project: Project, editor: Editor, file: PsiFile) {
      createDiffChangesItem().actionPerformed(project, file, false)
    }

    /**
     * False keeps invoke outside a write action, because the diff flow it starts opens modal
     * dialogs.
     */
    override fun startInWriteAction(): Boolean {
      return false
    }
  }
}
