package com.intellij.micronaut.el.psi;

import org.jetbrains.annotations.Nullable;

/**
 * One key and value pair of an inline map; either side may be null.
 */
public interface MnELInlineMapEntry extends MnELExpression {
  @Nullable MnELExpression getKeyExpression();

  @Nullable MnELExpression getValueExpression();
}
