// Stand-in for the host platform's JavaCodeFragment.
package com.intellij.psi;

public interface JavaCodeFragment extends PsiFile {

  default void setVisibilityChecker(VisibilityChecker checker) { }

  default VisibilityChecker getVisibilityChecker() { return null; }

  interface VisibilityChecker {
    Visibility isDeclarationVisible(PsiElement declaration, PsiElement place);

    enum Visibility { VISIBLE, NOT_VISIBLE, DEFAULT_VISIBILITY }
  }
}
