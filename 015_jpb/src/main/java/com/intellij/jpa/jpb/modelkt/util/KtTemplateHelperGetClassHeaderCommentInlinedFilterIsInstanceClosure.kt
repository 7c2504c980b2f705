/*
 * Predicate object that returns true only when its argument is a PsiComment.
 */
package com.intellij.jpa.jpb.modelkt.util

import com.intellij.psi.PsiComment

object KtTemplateHelperGetClassHeaderCommentInlinedFilterIsInstanceClosure : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        return value is PsiComment
    }
}
