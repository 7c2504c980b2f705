package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.Nullable;

/**
 * A parenthesized expression; the inner expression may be null.
 */
public interface MnELParenthesizedExpression extends MnELExpression {
  @Nullable MnELExpression getELExpression_2();
}
