// Stand-in for the host platform's PsiWhiteSpace.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {

  PsiWhiteSpace[] EMPTY_ARRAY = new PsiWhiteSpace[0];
}
