// Stand-in for the host platform's PsiClassOwner.
package com.intellij.psi;

public interface PsiClassOwner extends PsiFile {

  default PsiClass[] getClasses() { return PsiClass.EMPTY_ARRAY; }

  default String getPackageName() { return ""; }
}
