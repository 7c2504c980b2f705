package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * The for parameter element of a Qute template.
 */
public interface PsiQuteForParameter extends PsiElement {
  /**
   * Declared not-null; only the for parameter as a whole may be absent.
   */
  @NotNull
  PsiQuteIdentifierExpr getIdentifierExpr();
}
