/*
 * Recognizes either of two localized action labels in an entity comment. Performing the action
 * opens ReColumnsDialog for the entity class in a later event. The comment is deleted only if the
 * user confirms the dialog.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.re.ui.ReColumnsDialog

internal class MigrateOtherColumnsHandler : CommentHandler() {
    override fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? {
        // Requires at least one whitespace before the label (matched lazily) and allows one
        // optional whitespace after it.
        var regexText = "\\s+?(${JpaModelBundle.message("migrate.other.columns")})\\s?"
        // A null result for the first label falls through to the "generate columns from db" label.
        return ActionReference.getTextRangeFromComment(commentText, regexText)
            ?: run {
                regexText = "\\s+?(${JpaModelBundle.message("generate.columns.from.db")})\\s?"
                ActionReference.getTextRangeFromComment(commentText, regexText)
            }
    }

    override fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {
        val project = entityClass.project

        // The dialog is shown from a later event rather than within this call.
        ApplicationManager.getApplication().invokeLater {
            if (ReColumnsDialog(project, entityClass).showAndGet()) {
                // Runs only after an OK result, so cancelling leaves the comment in place.
                WriteCommandAction.runWriteCommandAction(project) {
                    psiComment.delete()
                }
            }
        }
    }
}
