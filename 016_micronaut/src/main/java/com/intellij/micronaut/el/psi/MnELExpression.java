package com.intellij.micronaut.el.psi;

import com.intellij.javaee.el.psi.ELExpression;

/** An expression of the Micronaut expression language. */
public interface MnELExpression extends ELExpression {
}
