package com.intellij.re.reference

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment

/**
 * One action offered in a TODO comment that reverse engineering leaves in an entity: its label is found in the comment
 * text, and following the label runs the action on the comment and its entity class.
 */
internal abstract class CommentHandler {
    /** The range of this action's label in the comment text, or null when the comment doesn't offer the action. */
    abstract fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange?

    abstract fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass)
}
