package com.intellij.micronaut.el.psi;

import com.intellij.psi.PsiType;

import org.jetbrains.annotations.Nullable;

/**
 * A bean reference; getType reads its variable's text as a qualified class name.
 */
public interface MnELBeanReferenceExpression extends MnELExpression {
  @Nullable MnELVariable getELVariable();

  @Nullable PsiType getType();
}
