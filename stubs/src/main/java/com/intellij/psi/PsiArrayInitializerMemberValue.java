// Stand-in for the host platform's PsiArrayInitializerMemberValue.
package com.intellij.psi;

public interface PsiArrayInitializerMemberValue extends PsiAnnotationMemberValue {

  default PsiAnnotationMemberValue[] getInitializers() { return new PsiAnnotationMemberValue[0]; }
}
