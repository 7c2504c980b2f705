package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * The simple type element of a Qute template.
 */
public interface PsiQuteSimpleType extends PsiElement {
  /**
   * Declared not-null, so callers may read the expression without a check.
   */
  @NotNull
  PsiQuteExpr getExpr();
}
