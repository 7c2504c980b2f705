// Stand-in for the Kotlin plug-in's KtProperty.
package org.jetbrains.kotlin.psi;

public interface KtProperty extends KtCallableDeclaration {

  default KtPropertyAccessor getGetter() { return null; }

  default KtPropertyAccessor getSetter() { return null; }

  /**
   * Always null here, unlike the plug-in, even where an initializer is written.
   */
  default KtExpression getInitializer() { return null; }

  default KtExpression setInitializer(KtExpression initializer) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default boolean isVar() { return getValOrVarKeyword() != null && "var".equals(getValOrVarKeyword().getText()); }

  default com.intellij.psi.PsiElement getValOrVarKeyword() { return null; }

  /** The expression after `by`, or null when the property is not delegated. */
  default KtExpression getDelegateExpression() { return null; }
}
