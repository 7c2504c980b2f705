// Stand-in for the host platform's PsiMember.
package com.intellij.psi;

public interface PsiMember extends PsiJvmModifiersOwner, NavigatablePsiElement {

  default PsiClass getContainingClass() { return null; }

  default PsiElement setName(String name) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
