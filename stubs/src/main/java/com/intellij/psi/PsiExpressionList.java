// Stand-in for the host platform's PsiExpressionList.
package com.intellij.psi;

public interface PsiExpressionList extends PsiElement {
  default PsiExpression[] getExpressions() { return new PsiExpression[0]; }
}
