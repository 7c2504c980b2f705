// Stand-in for the host platform's PsiJavaCodeReferenceElement.
package com.intellij.psi;

public interface PsiJavaCodeReferenceElement extends PsiElement, PsiReference {
  default PsiElement getQualifier() { return null; }

  default String getReferenceName() { return null; }

  default String getQualifiedName() { return null; }
}
