// Stand-in for the host platform's PsiTarget.
package com.intellij.pom;

public interface PsiTarget extends PomTarget {

  /** The PSI element the target stands for. */
  com.intellij.psi.PsiElement getNavigationElement();
}
