// Stand-in for the host platform's PsiLiteralExpressionImpl: the implementation class that callers cast to.
package com.intellij.psi.impl.source.tree.java;

public abstract class PsiLiteralExpressionImpl extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.PsiLiteralExpression {
  /** Replaces the literal's text; the stand-in has no syntax tree to change. */
  public void updateText(String text) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
