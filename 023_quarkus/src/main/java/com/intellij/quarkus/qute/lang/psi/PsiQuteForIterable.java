package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * The for iterable element of a Qute template.
 */
public interface PsiQuteForIterable extends PsiElement {
  /**
   * Declared not-null, unlike getForIterable on the for tag, which may return null.
   */
  @NotNull
  PsiQuteExpr getExpr();
}
