// Stand-in for the host platform's PsiInstanceOfExpression.
package com.intellij.psi;

public interface PsiInstanceOfExpression extends PsiExpression {
  default PsiTypeElement getCheckType() { return null; }

  default PsiPattern getPattern() { return null; }
}
