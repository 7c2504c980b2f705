// Stand-in for the host platform's PsiAnnotationMemberValue.
package com.intellij.psi;

public interface PsiAnnotationMemberValue extends PsiElement {
}
