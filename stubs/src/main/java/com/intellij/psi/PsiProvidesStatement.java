// Stand-in for the host platform's PsiProvidesStatement.
package com.intellij.psi;

public interface PsiProvidesStatement extends PsiElement {
  default PsiJavaCodeReferenceElement getInterfaceReference() { return null; }
}
