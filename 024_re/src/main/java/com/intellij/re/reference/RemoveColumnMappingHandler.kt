/*
 * Recognizes the "remove column mapping" action label in an entity comment. The action only
 * deletes that comment.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment

internal class RemoveColumnMappingHandler : CommentHandler() {

    override fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? {
        // The label must be preceded by a literal "| ", which is escaped because the string is a
        // regex.
        val regexText = "\\| (${JpaModelBundle.message("remove.column.mapping")})"
        return ActionReference.getTextRangeFromComment(commentText, regexText)
    }

    override fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {
        // Nothing else in the class changes. Deleting the comment is the entire effect, done
        // inside a write command.
        WriteCommandAction.runWriteCommandAction(entityClass.project) {
            //delete comment
            psiComment.delete()
        }
    }
}
