package com.intellij.micronaut.el.psi;

/**
 * A property reference; it adds no members to the expression.
 */
public interface MnELPropertyReference extends MnELExpression {
}
