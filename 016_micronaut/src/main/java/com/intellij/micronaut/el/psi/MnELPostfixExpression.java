package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.NotNull;

/**
 * A postfix expression; unlike a prefix one, its operand is never null.
 */
public interface MnELPostfixExpression extends MnELExpression {
  @NotNull MnELExpression getELExpression_2();
}
