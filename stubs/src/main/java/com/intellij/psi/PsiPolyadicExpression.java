// Stand-in for the host platform's PsiPolyadicExpression.
package com.intellij.psi;

public interface PsiPolyadicExpression extends PsiExpression {

  default PsiExpression[] getOperands() { return new PsiExpression[0]; }
}
