package com.intellij.jpa.jpb.model.reference

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/** A clickable action label inside a comment: following the reference runs the action. */
class ActionReference(comment: PsiComment, range: TextRange, private val action: () -> Unit) :
    PsiReferenceBase<PsiComment>(comment, range, true) {

    /**
     * Resolves to the comment itself, so the label always counts as resolved.
     */
    override fun resolve(): PsiElement = element

    /** Runs the action of the label. */
    fun perform() = action()

    companion object {
        /** The range of the regex's first group (the label) in the comment, or null when the comment has no match. */
        fun getTextRangeFromComment(commentText: CharSequence, regexText: String): TextRange? {
            // The regex must have a capture group; group 1 is null when it took no part in the
            // match.
            val label = Regex(regexText).find(commentText)?.groups?.get(1) ?: return null
            // MatchGroup ranges are inclusive and TextRange ends are exclusive, so 3..7 becomes 3
            // to 8.
            return TextRange(label.range.first, label.range.last + 1)
        }
    }
}
