package com.intellij.micronaut.el.psi;

import com.intellij.psi.PsiElement;

/** The whole {@code #{ ... }} template around an expression. */
public interface MnELExpressionHolder extends PsiElement {
  /**
   * Unlike the other getters here, this one carries no nullness annotation.
   */
  MnELExpression getELExpression();
}
