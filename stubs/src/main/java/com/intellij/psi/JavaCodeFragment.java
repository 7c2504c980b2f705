// Stand-in for the host platform's JavaCodeFragment.
package com.intellij.psi;

public interface JavaCodeFragment extends PsiFile {

  default void setVisibilityChecker(VisibilityChecker checker) { }

  default VisibilityChecker getVisibilityChecker() { return null; }

  /**
   * PROJECT_SCOPE_VISIBLE passes all here, unlike the host.
   */
  interface VisibilityChecker {
    Visibility isDeclarationVisible(PsiElement declaration, PsiElement place);

    /** Every declaration of the project's scope is visible. */
    VisibilityChecker PROJECT_SCOPE_VISIBLE = (declaration, place) -> Visibility.VISIBLE;
    VisibilityChecker EVERYTHING_VISIBLE = (declaration, place) -> Visibility.VISIBLE;

    enum Visibility { VISIBLE, NOT_VISIBLE, DEFAULT_VISIBILITY }
  }
}
