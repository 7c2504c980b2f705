// Stand-in for the host platform's PsiRecordHeader.
package com.intellij.psi;

public interface PsiRecordHeader extends PsiElement {

  default PsiRecordComponent[] getRecordComponents() { return new PsiRecordComponent[0]; }
}
