/*
 * Predicate that returns true only for PsiComment values; anything else, null included, gives
 * false.
 */
package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.psi.PsiComment

// Selects comment elements among descendants.
object KtEntityWriterIsCommentedAttrInlinedDescendantsOfTypeDefaultClosure : (Any?) -> Boolean {
  override fun invoke(it: Any?): Boolean = it is PsiComment
}
