package com.intellij.micronaut.el.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An array literal; its elements come back as a list, never null.
 */
public interface MnELArrayLiteral extends MnELExpression {
  @NotNull List<MnELExpression> getELExpressionList();
}
