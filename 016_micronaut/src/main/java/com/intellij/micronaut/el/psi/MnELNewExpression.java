package com.intellij.micronaut.el.psi;

import com.intellij.psi.PsiType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A new expression; getType reads the qualified type's text, null when none is written.
 */
public interface MnELNewExpression extends MnELExpression {
  @NotNull List<MnELExpression> getELExpressionList();

  @Nullable MnELParameterList getELParameterList_2();

  @Nullable MnELQualifiedType getELQualifiedType();

  @Nullable PsiType getType();
}
