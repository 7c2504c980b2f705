package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.Nullable;

/**
 * A prefix expression; its operand may be null, unlike a postfix one.
 */
public interface MnELPrefixExpression extends MnELExpression {
  @Nullable MnELExpression getELExpression_2();
}
