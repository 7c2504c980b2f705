// Stand-in for the host platform's CodeStyleManager.
package com.intellij.psi.codeStyle;

public interface CodeStyleManager {
  /** The stand-in host has no formatter: its code style manager leaves the text as it is. */
  static CodeStyleManager getInstance(com.intellij.openapi.project.Project project) { return new CodeStyleManager() { }; }

  default com.intellij.psi.PsiElement reformat(com.intellij.psi.PsiElement element) { return element; }

  default com.intellij.psi.PsiElement reformat(com.intellij.psi.PsiElement element, boolean canChangeWhiteSpacesOnly) { return reformat(element); }

  /** Runs the change with no formatting after it. */
  default <T> T performActionWithFormatterDisabled(com.intellij.openapi.util.Computable<T> action) { return action.compute(); }

  default void performActionWithFormatterDisabled(Runnable action) { action.run(); }
}
