package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.NotNull;

/**
 * A literal; getTypeClass reads its kind from the text, giving Object for null.
 */
public interface MnELLiteralExpression extends MnELExpression {
  @NotNull Class getTypeClass();
}
