package com.intellij.micronaut.el.psi;

/**
 * A qualified type name; its text is resolved as a Java type.
 */
public interface MnELQualifiedType extends MnELExpression {
}
