package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * The qualifier element of a Qute template.
 */
public interface PsiQuteQualifier extends PsiElement {
  /**
   * Declared not-null, and typed as a plain PsiElement rather than an expression.
   */
  @NotNull
  PsiElement getIdentifier();
}
