// Stand-in for the Kotlin plug-in's KtParameter.
package org.jetbrains.kotlin.psi;

public interface KtParameter extends KtCallableDeclaration {

  /**
   * Always null here, unlike the plug-in, even where a default is written.
   */
  default KtExpression getDefaultValue() { return null; }

  default com.intellij.psi.PsiElement getEqualsToken() { return null; }

  default com.intellij.psi.PsiElement getValOrVarKeyword() { return null; }
}
