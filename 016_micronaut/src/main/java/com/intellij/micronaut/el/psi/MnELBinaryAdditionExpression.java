package com.intellij.micronaut.el.psi;

import com.intellij.javaee.el.ELBinaryExpression;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An additive expression; also the shared EL binary expression, operands as a non-null list.
 */
public interface MnELBinaryAdditionExpression extends MnELExpression, ELBinaryExpression {
  @NotNull List<MnELExpression> getELExpressionList();
}
