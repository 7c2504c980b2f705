// Stand-in for the host platform's PsiNamedElement.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  default String getName() { return null; }
}
