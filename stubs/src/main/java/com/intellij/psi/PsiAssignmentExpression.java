// Stand-in for the host platform's PsiAssignmentExpression.
package com.intellij.psi;

public interface PsiAssignmentExpression extends PsiExpression {
  default PsiExpression getRExpression() { return null; }
}
