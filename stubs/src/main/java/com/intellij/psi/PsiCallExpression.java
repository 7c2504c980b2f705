// Stand-in for the host platform's PsiCallExpression.
package com.intellij.psi;

public interface PsiCallExpression extends PsiExpression {
  default PsiExpressionList getArgumentList() { return null; }
}
