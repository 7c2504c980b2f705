/*
 * Quick fix for unresolved data-source references that runs the action registered as
 * CreateDiffFlyway. It passes that action a hand-built event carrying the project, the file and
 * the reference element.
 */
package com.intellij.flyway.jpa

import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

internal class CreateDiffChangeLogActionFix(reference: ORMReferencesUtil.DataSourceRelatedReference<*>) : LocalQuickFixOnPsiElement(reference.element) {
    override fun getFamilyName() = FlywayResourceBundle.message("quickFix.FlywayUnresolvedColumn")

    override fun getText() = FlywayResourceBundle.message("quickFix.FlywayUnresolvedColumn")

    /**
     * Returning false keeps invoke, and the action it fires, outside a write action.
     */
    override fun startInWriteAction() = false

    override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
        // If no action is registered under that id, the fix does nothing; otherwise
        // actionPerformed is called directly, with no update pass.
        val createDiffAction = ActionManager.getInstance().getAction("CreateDiffFlyway") ?: return
        val anActionEvent = anActionEvent(project, file, startElement)
        createDiffAction.actionPerformed(anActionEvent)
    }

    private fun anActionEvent(project: Project, file: PsiFile, startElement: PsiElement): AnActionEvent {
        // The data context answers only PROJECT, PSI_FILE and PSI_ELEMENT and returns null for
        // every other key.
        return AnActionEvent.createFromDataContext("FlywayUnresolvedColumnQuickFix", null) {
            when {
                CommonDataKeys.PROJECT.`is`(it) -> project
                CommonDataKeys.PSI_FILE.`is`(it) -> file
                CommonDataKeys.PSI_ELEMENT.`is`(it) -> startElement
                else -> null
            }
        }
    }
}
