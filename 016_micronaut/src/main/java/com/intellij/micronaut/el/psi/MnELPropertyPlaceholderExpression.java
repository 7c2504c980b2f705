package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.Nullable;

/**
 * A placeholder; both its expression and its property reference may be null.
 */
public interface MnELPropertyPlaceholderExpression extends MnELExpression {
  @Nullable MnELExpression getELExpression_2();

  @Nullable MnELPropertyReference getELPropertyReference();
}
