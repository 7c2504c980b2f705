/*
 * Offers a quick fix on a data-source-related reference that runs the action registered as
 * "CreateDiffLiquibaseChangeLog". It builds an AnActionEvent whose data context carries only the
 * project, the file and the start element, and passes that event to the action.
 */
package com.intellij.liquibase.jpa

import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.codeInspection.util.IntentionFamilyName
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

internal class CreateDiffChangeLogActionFix(ref: ORMReferencesUtil.DataSourceRelatedReference<*>) : LocalQuickFixOnPsiElement(ref.element) {

  override fun getFamilyName(): @IntentionFamilyName String = LiquibaseResourceBundle.message("action.CreateLiquibaseDiff.description")

  override fun getText(): String = LiquibaseResourceBundle.message("action.CreateLiquibaseDiff.description")

  /**
   * Returning false keeps invoke from being wrapped in a write action, so the triggered action
   * runs with no write lock held.
   */
  override fun startInWriteAction(): Boolean {
    return false
  }

  override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
    // If no action is registered under that id, the fix does nothing.
    val action = ActionManager.getInstance().getAction("CreateDiffLiquibaseChangeLog") ?: return
    val event = anActionEvent(project, file, startElement)
    action.actionPerformed(event)
  }

  private fun anActionEvent(project: Project, file: PsiFile, startElement: PsiElement): AnActionEvent {
    // There is no input event, and the data context answers only the three keys below; any other
    // key lookup returns null.
    return AnActionEvent.createFromDataContext("LiquibaseUnresolvedColumnQuickFix", null) { dataId ->
      when {
        CommonDataKeys.PROJECT.`is`(dataId) -> project
        CommonDataKeys.PSI_FILE.`is`(dataId) -> file
        CommonDataKeys.PSI_ELEMENT.`is`(dataId) -> startElement
        else -> null
      }
    }
  }
}
