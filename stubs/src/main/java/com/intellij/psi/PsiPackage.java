// Stand-in for the host platform's PsiPackage.
package com.intellij.psi;

public interface PsiPackage extends PsiElement {

  default String getQualifiedName() { return ""; }


}
