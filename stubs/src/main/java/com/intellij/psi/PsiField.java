// Stand-in for the host platform's PsiField.
package com.intellij.psi;

public interface PsiField extends PsiMember, PsiVariable {

  PsiField[] EMPTY_ARRAY = new PsiField[0];

  /** The element that names the field in source. */
  default PsiElement getIdentifyingElement() { return null; }
}
