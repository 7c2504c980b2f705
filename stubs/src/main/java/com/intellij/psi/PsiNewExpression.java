// Stand-in for the host platform's PsiNewExpression.
package com.intellij.psi;

public interface PsiNewExpression extends PsiCallExpression {
  default PsiJavaCodeReferenceElement getClassReference() { return null; }
}
