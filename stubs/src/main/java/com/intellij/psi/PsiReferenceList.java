// Stand-in for the host platform's PsiReferenceList.
package com.intellij.psi;

public interface PsiReferenceList extends PsiElement {
  default PsiJavaCodeReferenceElement[] getReferenceElements() { return new PsiJavaCodeReferenceElement[0]; }
}
