// Stand-in for the Kotlin plug-in's KtBlockExpression.
package org.jetbrains.kotlin.psi;

public interface KtBlockExpression extends KtExpression {

  /**
   * Any first child here; the plug-in returns only an LBRACE token, else null.
   */
  default com.intellij.psi.PsiElement getLBrace() { return getFirstChild(); }

  default com.intellij.psi.PsiElement getRBrace() { return getLastChild(); }

  /** The statements of the block, in order. */
  default java.util.List<KtExpression> getStatements() {
    return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, KtExpression.class);
  }
}
