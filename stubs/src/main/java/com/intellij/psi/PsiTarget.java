// Stand-in for the host platform's PsiTarget.
package com.intellij.psi;

/** A target of navigation that stands for a PSI element. */
public interface PsiTarget extends com.intellij.pom.PomTarget {

  /** The PSI element the target stands for. */
  PsiElement getNavigationElement();
}
