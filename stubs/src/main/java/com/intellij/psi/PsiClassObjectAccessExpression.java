// Stand-in for the host platform's PsiClassObjectAccessExpression.
package com.intellij.psi;

public interface PsiClassObjectAccessExpression extends PsiExpression {

  default PsiTypeElement getOperand() { return null; }
}
