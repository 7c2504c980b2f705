// Stand-in for the host platform's PsiTypeElement.
package com.intellij.psi;

public interface PsiTypeElement extends PsiElement {

  default PsiType getType() { return null; }

  default PsiJavaCodeReferenceElement getInnermostComponentReferenceElement() { return null; }
}
