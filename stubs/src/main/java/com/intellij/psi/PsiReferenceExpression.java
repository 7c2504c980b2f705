// Stand-in for the host platform's PsiReferenceExpression.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiExpression, PsiJavaCodeReferenceElement {
  default PsiExpression getQualifierExpression() { return null; }
}
