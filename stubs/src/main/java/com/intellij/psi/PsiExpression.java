// Stand-in for the host platform's PsiExpression.
package com.intellij.psi;

public interface PsiExpression extends PsiAnnotationMemberValue {
  default PsiType getType() { return null; }
}
