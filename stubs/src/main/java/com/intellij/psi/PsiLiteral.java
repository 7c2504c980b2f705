// Stand-in for the host platform's PsiLiteral.
package com.intellij.psi;

public interface PsiLiteral extends PsiElement {

  default Object getValue() { return null; }
}
