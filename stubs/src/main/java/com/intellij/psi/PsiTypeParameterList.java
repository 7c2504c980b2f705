// Stand-in for the host platform's PsiTypeParameterList.
package com.intellij.psi;

public interface PsiTypeParameterList extends PsiElement {
  default PsiTypeParameter[] getTypeParameters() { return new PsiTypeParameter[0]; }
}
