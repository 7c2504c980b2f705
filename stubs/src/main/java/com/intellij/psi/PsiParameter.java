// Stand-in for the host platform's PsiParameter.
package com.intellij.psi;

public interface PsiParameter extends PsiVariable {

  PsiParameter[] EMPTY_ARRAY = new PsiParameter[0];
}
