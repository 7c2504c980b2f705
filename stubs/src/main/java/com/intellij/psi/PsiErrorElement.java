// Stand-in for the host platform's PsiErrorElement.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
  default String getErrorDescription() { return ""; }
}
